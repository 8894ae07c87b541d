/*
 * Parcelable workout history entry holding a required date, an optional highlight and its cards.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import org.joda.time.DateTime

@Parcelize
data class WorkoutHistory(
        val date: DateTime,
        val highlight: Highlight?,
        val cards: List<WorkoutCard>
) : Parcelable
