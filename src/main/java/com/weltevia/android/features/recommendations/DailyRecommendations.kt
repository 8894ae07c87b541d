package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.WorkoutClass

/**
 * The workouts recommended for one daily plan item, under its header.
 */
data class DailyRecommendations(
    val header: Header,
    val title: String,
    val subtitle: String,
    val workouts: List<WorkoutClass>
)
