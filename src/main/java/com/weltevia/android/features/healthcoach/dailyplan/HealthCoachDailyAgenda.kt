/*
 * Holds one day's cleaned health-coach agenda, built by HealthCoachDailyAgendaRaw.sanitize, and is
 * Parcelable so it can be passed in an Intent or Bundle.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import com.weltevia.android.features.common.data.models.WorkoutClass

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HealthCoachDailyAgenda(
        val title: String,
        val subtitle: String?,
        val other: OtherItems,
        val planItems: List<PlanItem>,
        val scheduledWorkouts: List<WorkoutClass>) : Parcelable
