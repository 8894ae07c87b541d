package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.WorkoutClassRaw

/**
 * The server's answer to a recommendations query; workouts that do not sanitize are dropped.
 */
data class DailyRecommendationsRaw(
        val header: Header?,
        val title: String?,
        val subtitle: String?,
        val workouts: List<WorkoutClassRaw>?
) {
    fun sanitize(): DailyRecommendations =
            DailyRecommendations(header ?: Header(null, title),
                    title ?: "",
                    subtitle ?: "",
                    workouts?.mapNotNull { it.sanitize() } ?: emptyList())
}
