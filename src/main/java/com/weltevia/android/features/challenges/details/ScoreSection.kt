/*
 * Score card data that pairs a left and a right Team, with both colors held as strings.
 */
package com.weltevia.android.features.challenges.details

data class ScoreSection(
        override val cardType: Type,
        val backgroundColor: String,
        val textColor: String,
        val leftTeam: Team,
        val rightTeam: Team
) : ChallengeBaseCardView()
