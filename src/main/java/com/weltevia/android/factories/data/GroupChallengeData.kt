/*
 * Holds one group challenge as immutable values: optional workouts keyed by string, score, team
 * and colour theme, while the id, minimum days per week, title and state are always required.
 */
package com.weltevia.android.factories.data

data class GroupChallengeData(
    val challengeWorkouts: Map<String, WorkoutDetails>?,
    val currentScore: Int?,
    val groupChallengeBucketId: Int?,
    val groupChallengeId: Int,
    val minimumDaysPerWeek: Int,
    val teamName: String?,
    val theme: Theme?,
    val title: String,
    val state: String,
    val validUntil: String?
) {

    data class WorkoutDetails(
        val isEligibleForPoints: Boolean? = false,
        val points: Int? = 0,
        val workoutId: String
    )

    data class Theme(
        val backgroundGradient: BackgroundGradient?,
        val cardColor: String?
    ) {

        data class BackgroundGradient(
            val bottomColor: String?,
            val topColor: String?
        )
    }
}
