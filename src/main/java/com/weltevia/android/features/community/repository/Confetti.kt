/*
 * Parcelable holder of a count plus an optional existingReactionId, null by default.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Confetti(
        var count: Int,
        var existingReactionId: String? = null
) : Parcelable
