/*
 * Turns raw offline info into WorkoutOfflineInfo by sanitizing each audio entry; a null list stays
 * null.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData

class WorkoutOfflineInfoRaw(
    val workoutAudio: List<AudioObjectRaw>?
) : RawData<WorkoutOfflineInfo> {

    override fun sanitize(): WorkoutOfflineInfo? {
        return try {
            // Entries that fail to sanitize are dropped
            val audioList = workoutAudio?.mapNotNull { it.sanitize() }

            WorkoutOfflineInfo(audioList)
        } catch (exception: Exception) {
            // Any exception while building makes the whole result null.
            null
        }
    }
}
