package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose running fling stops when the user touches it again, so that the touch
 * is taken as a new gesture instead of being swallowed by the fling.
 */
class WorkAroundNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : NestedScrollView(context, attrs, defStyleAttr) {

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    if (ev.action == MotionEvent.ACTION_DOWN) {
      // Brings the scroller up to date, so a finished fling no longer counts as scrolling.
      computeScroll()
    }
    return super.onInterceptTouchEvent(ev)
  }
}
