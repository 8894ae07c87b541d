/*
 * Parcelable pair of an optional average and rating count, both null by default.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Rating(
        val average: Double? = null,
        val count: Int? = null
) : Parcelable
