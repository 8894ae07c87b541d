/*
 * Groups optional image strings, each defaulting to null so any subset may be given; averageColor
 * and background stay mutable.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Images(
    val icon: String? = null,
    var averageColor: String? = null,
    var background: String? = null,
    val expandedBackground: String? = null,
    val shareable: String? = null,
) : Parcelable
