/*
 * Social-proof card data holding a list of Avatar entries and one text, with colors held as
 * strings.
 */
package com.weltevia.android.features.challenges.details

data class SocialProofSection(
        override val cardType: Type,
        val backgroundColor: String,
        val textColor: String,
        val avatars: List<Avatar>,
        val text: String
) : ChallengeBaseCardView()
