/*
 * Turns raw workout history data into a WorkoutHistoryResponse by sanitizing each part. Any
 * exception during that work yields null instead of a partial result.
 */
package com.weltevia.android.features.profile.workoutHistory

import com.weltevia.android.features.common.data.RawData

class WorkoutHistoryResponseRaw(private val todayHighlight: HighlightRaw?,
                                private val selectedHighlight: HighlightRaw?,
                                private val history: List<WorkoutHistoryRaw>?) : RawData<WorkoutHistoryResponse> {
    override fun sanitize(): WorkoutHistoryResponse? {
        // A null history becomes an empty list. Entries whose own sanitize returns null are
        // dropped, so one bad entry keeps the others.
        return try {
            WorkoutHistoryResponse(
                    todayHighlight = todayHighlight?.sanitize(),
                    selectedHighlight = selectedHighlight?.sanitize(),
                    history = if(history != null) history.mapNotNull { it.sanitize() } else emptyList()
            )
        }catch (e: Exception){
            null
        }
    }
}
