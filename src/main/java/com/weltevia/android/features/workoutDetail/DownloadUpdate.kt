/*
 * Pairs a string resource label and a drawable icon with an optional check-mark state and
 * progress, both null by default.
 */
package com.weltevia.android.features.workoutDetail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class DownloadUpdate (@StringRes val label: Int, @DrawableRes val icon: Int, val checkMarkState: Boolean? = null, val progress: Int? = null){
  companion object {
    const val CLEAR_DOWNLOAD_PROGRESS = -1
  }
}
