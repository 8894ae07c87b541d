/*
 * Parcelable card modal data where image, title and description are required, and explanation and
 * both calls to action may be null.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CardModalItem(
        val image: String,
        val title: String,
        val description: String,
        val explanation: String?,
        val primaryCta: Cta?,
        val secondaryCta: Cta?
) : Parcelable
