package com.weltevia.android.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable
import javax.inject.Inject

class KeyboardManager @Inject constructor(private val activity: Activity) {

  fun status(): Observable<KeyboardStatus> {
    // Nothing is emitted until the first layout pass after subscribing.
    return Observable.create<KeyboardStatus> { emitter ->
      // the activity's content view
      val rootView = activity.findViewById<View>(android.R.id.content)
      val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          val r = Rect()
          rootView.getWindowVisibleDisplayFrame(r)
          val screenHeight = rootView.rootView.height
          // r.bottom is the position above soft keypad or device button.
          // if keypad is shown, the r.bottom is smaller than that before.
          val keypadHeight = screenHeight - r.bottom
          // Open when over 15% is covered. A 2000px root with bottom 1500 covers 500 > 300, so
          // OPEN.
          if (keypadHeight > 0.15 * screenHeight) {
            // keyboard is opened
            emitter.onNext(KeyboardStatus.OPEN)
          } else {
            // keyboard is closed
            emitter.onNext(KeyboardStatus.CLOSED)
          }
        }
      }
      rootView.viewTreeObserver
        .addOnGlobalLayoutListener(layoutListener)

      // Removes the listener on dispose so the activity's view isn't held after unsubscribe.
      emitter.setCancellable { rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
    }.distinctUntilChanged()
  }
}
