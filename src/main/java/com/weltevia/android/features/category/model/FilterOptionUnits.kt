/*
 * Parcelable pair of full and short name strings, each empty by default.
 */
package com.weltevia.android.features.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterOptionUnits(
    val fullName: String = "",
    val shortName: String = ""
) : Parcelable
