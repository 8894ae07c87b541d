package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.WorkoutClassRaw

/**
 * Answer of v1/user/recommendations?<query>.
 */
data class DailyRecommendationsRaw(
    val header: Header?,
    val title: String?,
    val subtitle: String?,
    val workouts: List<WorkoutClassRaw>?
) {
    /**
     * Missing texts become empty; workouts whose sanitize() returns null are dropped.
     */
    fun sanitize(): DailyRecommendations {
        return DailyRecommendations(header ?: Header(),
                title ?: "",
                subtitle ?: "",
                workouts?.mapNotNull { it.sanitize() } ?: emptyList())
    }
}
