/*
 * Parcelable call to action: label text, an optional action and a highlight.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Cta(
        val text: String,
        val action: HcCtaAction?,
        val highlight: Highlight
) : Parcelable
