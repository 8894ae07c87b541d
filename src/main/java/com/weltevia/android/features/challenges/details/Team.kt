/*
 * Holds one team's display values; isWinner is false unless given.
 */
package com.weltevia.android.features.challenges.details

data class Team(val name: String, val color: String,
    val score: String, val currentTeam: Boolean, val isWinner: Boolean = false)
