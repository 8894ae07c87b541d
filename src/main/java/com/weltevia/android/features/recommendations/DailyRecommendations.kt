package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.WorkoutClass

/**
 * Workouts recommended for a plan item of the day, under a header.
 */
data class DailyRecommendations(
        val header: Header,
        val title: String,
        val subtitle: String,
        val workouts: List<WorkoutClass>
)
