/*
 * Parcelable pairing of an activity type id with its optional, replaceable list of workout types.
 */
package com.weltevia.android.features.healthcoach.logworkout

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class LogWorkoutData(
    val activityTypeId: String,
    var workoutTypes: List<WorkoutType>? = null

) : Parcelable
