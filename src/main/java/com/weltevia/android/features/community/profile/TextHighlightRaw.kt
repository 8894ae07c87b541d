/*
 * Nullable raw form of TextHighlight, converted by sanitize.
 */
package com.weltevia.android.features.community.profile

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.profile.workoutHistory.HighlightRaw

data class TextHighlightRaw(
  var text: String? = null,
  var highlight: HighlightRaw? = null
) : RawData<TextHighlight> {
  override fun sanitize(): TextHighlight {
    // Throws NullPointerException if text is null; a missing highlight stays null.
    return TextHighlight(
      text = text!!,
      highlight = highlight?.sanitize()
    )
  }
}
