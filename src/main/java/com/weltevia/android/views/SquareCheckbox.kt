/*
 * Measures a check box with the width's constraints used for both dimensions, so with an exact
 * width it comes out square.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A check box as tall as it is wide.
 */
class SquareCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = android.R.attr.checkboxStyle)
  : AppCompatCheckBox(context, attrs, defStyleAttr) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The height spec is never passed on, so a height given in the layout has no effect.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
  }
}
