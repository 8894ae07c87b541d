/*
 * Parcelable value pairing text with an optional action, passable through Android bundles.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Overflow(
        val action: HcCtaAction?,
        val text: String
) : Parcelable
