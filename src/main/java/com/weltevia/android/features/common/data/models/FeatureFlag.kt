/*
 * Parcelable record pairing a flag name with an enabled state and a minimum Android app version
 * number.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeatureFlag(
  var name: String,
  var minimumAndroidAppVersion:Int,
  var isEnabled:Boolean
): Parcelable
