/*
 * Keeps an end-side clear icon in step with the text and clears the text on a tap over that icon.
 * updateClearIcon sets or removes the icon after every text change. onTouchEvent empties the text
 * when a finger lifts over the icon, and the same watcher then hides the icon again.
 */
package com.weltevia.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.weltevia.android.R

/**
 * An edit text with a clear icon at its end, shown while it holds text; a tap on the icon empties it.
 */
class EditTextWithClear @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = android.R.attr.editTextStyle)
  : AppCompatEditText(context, attrs, defStyleAttr) {

  /**
   * The bounds are set here because setCompoundDrawablesRelative draws a drawable with the bounds
   * it already has. If the drawable cannot be loaded, this is null and no icon is ever shown.
   */
  private val clearIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_close_black_24dp)?.apply {
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
  }

  init {
    // This runs after the super constructor, so text set from XML attributes already shows the
    // icon.
    updateClearIcon()
    addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) = updateClearIcon()
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
  }

  private fun updateClearIcon() {
    val d = compoundDrawablesRelative
    // Keeps the start, top and bottom drawables and swaps only the end one.
    setCompoundDrawablesRelative(d[0], d[1], if (text.isNullOrEmpty()) null else clearIcon, d[3])
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val icon = compoundDrawablesRelative[2]
    val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
    // A tap counts only while the icon is shown. The end edge is the right side in left-to-right
    // layouts and the left side in right-to-left ones. For example, width 300, paddingEnd 16 and
    // icon width 24 give a hit zone of x ≥ 260 in left-to-right and x ≤ 40 in right-to-left.
    if (icon != null && event.action == MotionEvent.ACTION_UP &&
        (if (rtl) event.x <= paddingEnd + icon.bounds.width()
         else event.x >= width - paddingEnd - icon.bounds.width())) {
      text?.clear()
      // The lift is consumed, so super does not also place the cursor or perform a click.
      return true
    }
    return super.onTouchEvent(event)
  }
}
