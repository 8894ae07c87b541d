package com.weltevia.android.views

/**
 * How a [StyleableButtonView] looks. Colors are "#rrggbb" strings; [borderGradient] is
 * "horizontal", "diagonal" or "" for a solid color; [buttonType] is "normal" (text), "none"
 * (hidden) or anything else for an icon-only button. A null [text] keeps the view's own text.
 */
data class ButtonStyle(
    val borderGradient: String?,
    val backgroundColor: String?,
    val textColor: String?,
    val buttonType: String,
    val borderWidth: Float,
    val borderColor: String?,
    val text: String? = null
) {

  companion object {
    /**
     * The white play button, used until a style has been fetched and stored.
     */
    val normalPlayButton = ButtonStyle("", "#fafaff", "#00031a", "normal", 2f, "#e4e5ed")
  }
}
