package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of the filter screen that holds the slider of one class parameter (duration, calories,
 * incline, speed, resistance); the layout declares its content.
 */
class ParameterSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr)
