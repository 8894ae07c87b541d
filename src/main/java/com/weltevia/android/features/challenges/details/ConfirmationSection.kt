/*
 * Holds the colors, icon URL, title and subtitle of one confirmation card, as a data class whose
 * card type comes from ChallengeBaseCardView.
 */
package com.weltevia.android.features.challenges.details

data class ConfirmationSection(override val cardType: ChallengeBaseCardView.Type,
                               val backgroundColor: String,
                               val textColor: String,
                               val iconUrl: String,
                               val title: String,
                               val subtitle: String) : ChallengeBaseCardView()
