/*
 * Wraps a workout class as a parcelable feed element; two such items have the same contents when
 * their workout ids match.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import com.weltevia.android.features.common.data.models.WorkoutClass
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedOtherWorkoutItem(val workout: WorkoutClass): FeedElement {
    override fun areContentsTheSame(otherItem: FeedElement): Boolean =
        (otherItem is FeedOtherWorkoutItem) && otherItem.workout.id == workout.id
}
