/*
 * Challenge header data: background image, title, subtitle and an optional list of overflow
 * entries.
 */
package com.weltevia.android.features.challenges.details

data class ChallengeHeader(
    val backgroundImage: String,
    var overflow: List<Overflow>?,
    val subtitle: String,
    val title: String
) {
  data class Overflow(val action: Action, val text: String) {
    /**
     * challengeId is nullable, so an overflow action may carry only its type.
     */
    data class Action(val challengeId: String?, val type: String)
  }
}
