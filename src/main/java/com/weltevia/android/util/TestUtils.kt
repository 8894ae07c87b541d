/*
 * Reports whether a particular test class can be loaded. The check runs once and the result is
 * cached, and @Synchronized keeps that first check to one thread.
 */
package com.weltevia.android.util

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Singleton

@Singleton
class TestUtils {
  private var isRunningTest: AtomicBoolean? = null

  @Synchronized
  fun isRunningTest(): Boolean {
    if (isRunningTest == null) {
      isRunningTest = AtomicBoolean(
        try {
          Class.forName("com.weltevia.android.ui.GuestPassesTests")
          true
        } catch (e: ClassNotFoundException) {
          false
        }
      )
    }

    return isRunningTest!!.get()
  }
}
