/*
 * Two values, OPEN and CLOSED, for the soft keyboard's state.
 */
package com.weltevia.android.util

enum class KeyboardStatus {
  OPEN, CLOSED
}
