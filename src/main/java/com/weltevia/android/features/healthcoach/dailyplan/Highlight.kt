/*
 * Parcelable pair of color strings, parsed with Color.parseColor when styling a TextView.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Highlight(
    val backgroundColor: String,
    val textColor: String
) : Parcelable
