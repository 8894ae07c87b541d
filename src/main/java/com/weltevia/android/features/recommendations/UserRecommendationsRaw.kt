/*
 * Holds a raw recommendation set and converts it to UserRecommendations, passing every field
 * through except workouts, which are sanitized one by one.
 */
package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.Background
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

data class UserRecommendationsRaw(
        val background: Background,
        val collapsedTitle: String,
        val experiments: List<UserRecommendationsExperiment>,
        val recommendationSetId: String,
        val subtitle: String,
        val title: String,
        val topCaption: String,
        val workouts: List<WorkoutClassRaw>
) {
    /**
     * Any workout whose sanitize() yields null is dropped, and the rest keep their order, so three
     * raw workouts with one invalid give two.
     */
    fun sanitize(): UserRecommendations {
        // Arguments are positional, so their order must match the UserRecommendations constructor.
        return UserRecommendations(background,
                collapsedTitle,
                experiments,
                recommendationSetId,
                subtitle,
                title,
                topCaption,
                workouts.map { it.sanitize() }.filterNotNull())
    }
}
