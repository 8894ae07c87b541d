/*
 * Wraps a scheduled WorkoutClass as a parcelable feed element; two entries count as having the
 * same contents whenever their workout ids match, even if other workout fields differ.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

import com.weltevia.android.features.common.data.models.WorkoutClass

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedScheduledWorkout(val workout: WorkoutClass) : FeedElement, Parcelable {

    override fun areContentsTheSame(otherItem: FeedElement): Boolean {
        if (otherItem is FeedScheduledWorkout) {
            return otherItem.workout.id == workout.id
        }
        return false
    }
}
