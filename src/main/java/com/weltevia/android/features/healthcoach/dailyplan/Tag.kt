/*
 * Parcelable label that pairs display text with a StyledIcon, so both travel together in bundles.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Tag(
    val text: String,
    val styledIcon: StyledIcon
) : Parcelable
