/*
 * Parcelable offline data for a workout, with an optional list of audio objects.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkoutOfflineInfo(
    val workoutAudio: List<AudioObject>? = null
) : Parcelable
