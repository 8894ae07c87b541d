package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One metric of a class (calories, speed, ...): its value above the views the layout puts inside
 * it, such as the metric's name.
 */
class ClassDetailMetricView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr) {

  private val valueView = TextView(context)

  var metricValue: String?
    get() = valueView.text?.toString()
    set(value) {
      valueView.text = value
    }

  init {
    orientation = VERTICAL
    addView(valueView)
  }
}
