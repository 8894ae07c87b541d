/*
 * Parcelable streak day count, which can be changed in place because days is a var.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DailyStreak(var days: Int) : Parcelable
