/*
 * Pairs optional text with an OverflowAction that Room flattens into overflow_-prefixed columns.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Overflow(
    var text: String?,
    @Embedded(prefix = "overflow_") var action: OverflowAction?
) : Parcelable
