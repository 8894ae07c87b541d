/*
 * Parcelable set of background, text and border styles, each given as an optional color and an
 * optional gradient string.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Highlight(
        val backgroundColor: String?,
        val backgroundGradient: String?,
        val textColor: String?,
        val textGradient: String?,
        val borderColor: String?,
        val borderGradient: String?) : Parcelable
