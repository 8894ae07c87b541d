package com.weltevia.android.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weltevia.android.R
import com.weltevia.android.listener.TextLinkClickListener

/**
 * A text view whose link texts (the privacy policy and terms of service titles, plus any added
 * with [addTags]) are clickable; a tap reports the link's text to the [TextLinkClickListener].
 */
class LinkEnabledTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : AppCompatTextView(context, attrs, defStyleAttr) {

  private var listener: TextLinkClickListener? = null
  private val links = mutableListOf(context.getString(R.string.privacy_policy), context.getString(R.string.terms_of_service))

  fun setOnTextLinkClickListener(listener: TextLinkClickListener?) {
    this.listener = listener
  }

  fun addTags(tags: List<String>) {
    links.addAll(tags.filter { it.isNotEmpty() && it !in links })
  }

  /**
   * Shows [text] with every occurrence of a link text made clickable.
   */
  fun gatherLinksForText(text: String) {
    val spannable = SpannableString(text)
    for (link in links) {
      var start = text.indexOf(link)
      while (start >= 0) {
        spannable.setSpan(object : ClickableSpan() {
          override fun onClick(widget: View) {
            listener?.onTextLinkClick(widget, link)
          }
        }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = text.indexOf(link, start + link.length)
      }
    }
    setText(spannable)
  }
}
