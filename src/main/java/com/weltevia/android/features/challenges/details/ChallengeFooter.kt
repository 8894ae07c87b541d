/*
 * Footer call-to-action data: label text plus an action carrying the challenge id, title, weekly
 * minimum days, duration and type.
 */
package com.weltevia.android.features.challenges.details

data class ChallengeFooter(val cta: Cta) {
  data class Cta(val action: Action, val text: String) {
    data class Action(val challengeId: String,
        val challengeTitle: String,
        val minDaysPerWeek: Int,
        val durationInDays: Int,
        val type: String)
  }

}
