/*
 * Parcelable holder of an icon's url, size and tint color, all kept as plain strings.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class StyledIcon(
    val url: String,
    val size: String,
    val tintColor: String
) : Parcelable
