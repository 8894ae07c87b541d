/*
 * Describes one day in the health-coach calendar: its date text, an optional parsed DateTime, its
 * status, whether it is today, and its position. All fields can be changed.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import org.joda.time.DateTime

@Parcelize
data class HealthCoachDay(
        var date: String,
        var dateTime: DateTime? = null,
        var status: StatusCalendar,
        var isToday: Boolean = false,
        var position: Int = 0) : Parcelable
