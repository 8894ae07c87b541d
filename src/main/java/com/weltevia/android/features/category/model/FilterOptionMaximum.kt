/*
 * Parcelable key with an integer value; the mutable selected field defaults to -1.
 */
package com.weltevia.android.features.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterOptionMaximum(
    val key: String = "",
    val value: Int = 0,
    var selected: Int = -1
) : Parcelable
