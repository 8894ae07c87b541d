/*
 * Parcelable deep-dive model whose day list, title, icon and decimal places are all nullable,
 * defaulting to null.
 */
package com.weltevia.android.features.profile.deepdive

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeepDiveData(
    val days: List<DayData>? = null,
    val title: String? = null,
    val allTimeIcon: String? = null,
    val decimalPlaces: Int? = null
) : Parcelable
