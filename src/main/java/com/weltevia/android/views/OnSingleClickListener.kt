package com.weltevia.android.views

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores the clicks that follow an accepted one within [MIN_CLICK_INTERVAL]
 * ms (of uptime), so a double tap acts once.
 */
abstract class OnSingleClickListener : View.OnClickListener {

  private var lastClickTime = 0L

  final override fun onClick(v: View) {
    val now = SystemClock.uptimeMillis()
    if (now - lastClickTime <= MIN_CLICK_INTERVAL) return
    lastClickTime = now
    onSingleClick(v)
  }

  abstract fun onSingleClick(v: View)

  companion object {
    const val MIN_CLICK_INTERVAL = 500L
  }
}
