/*
 * Parcelable filter choice with icon, label and key/value; selected is mutable while default stays
 * fixed.
 */
package com.weltevia.android.features.category.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterOption(
    val icon: String = "",
    val key: String = "",
    val label: String = "",
    val value: String = "",
    val default: Boolean = false,
    var selected: Boolean = false
) : Parcelable
