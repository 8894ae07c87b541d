package com.weltevia.android.features.common.room.offlinecomplete.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The name of the Entity is offlineCompletedWorkouts and contains a list of column.
 *
 * timeStarted is the primary key.
 *
 */
@Entity(tableName = "offlineCompletedWorkouts")
data class OfflineCompletedWorkout (
        @PrimaryKey var timeStarted: Long,
        var timeElapsed: Long,
        var rating: Int? = null,
        var feedback: String? = null,
        var clsId: String,
        var playedOffline: Boolean,
        var source: String? = null,
        var campaign: String? = null,
        var parentId: String? = null,
        var parentType: String? = null,
        var parentName: String? = null,
        var maxTimeElapsed: Long? = null,
        var programId: String? = null,
        var attributionType: String? = null,
        var attributionId: String? = null
)
