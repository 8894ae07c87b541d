/*
 * Parcelable titled group of validated stat cards.
 */
package com.weltevia.android.features.profile.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserStat(
    val title: String,
    val cards: List<StatCard>
) : Parcelable
