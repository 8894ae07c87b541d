package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.Background
import com.weltevia.android.features.common.data.models.WorkoutClass

/**
 * The user's personal set of recommended workouts and how to present it.
 */
data class UserRecommendations(
        val background: Background,
        val collapsedTitle: String,
        val experiments: List<UserRecommendationsExperiment>,
        val recommendationSetId: String,
        val subtitle: String,
        val title: String,
        val topCaption: String,
        val workouts: List<WorkoutClass>
)
