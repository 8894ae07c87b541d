/*
 * Parcelable key with an integer value, shaped like FilterOptionMaximum; mutable selected defaults
 * to -1.
 */
package com.weltevia.android.features.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterOptionMinimum(
    val key: String = "",
    val value: Int = 0,
    var selected: Int = -1
) : Parcelable
