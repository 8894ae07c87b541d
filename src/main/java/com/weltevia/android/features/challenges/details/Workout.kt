/*
 * Models one workout card inside a Stage, holding duration, number and type as strings.
 */
package com.weltevia.android.features.challenges.details

data class Workout(
    override val cardType: ChallengeBaseCardView.Type = ChallengeBaseCardView.Type.CHALLENGE_OVERVIEW,
    val duration: String, val number: String, val type: String
) : ChallengeBaseCardView()
