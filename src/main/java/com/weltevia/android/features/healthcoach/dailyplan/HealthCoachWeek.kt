/*
 * Parcelable week holding its plan days plus the status values for the days just before and after
 * it.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class HealthCoachWeek(
    var days: ArrayList<HealthCoachDay> = ArrayList(),
    var previousDayStatus: StatusCalendar,
    var nextDayStatus: StatusCalendar
) : Parcelable
