/*
 * Card data that ties an icon URL and a text to one CtaAction; the caller must set cardType.
 */
package com.weltevia.android.features.challenges.details

import com.weltevia.android.features.common.data.models.CtaAction

data class SimpleActionSection(
        override val cardType: Type,
        val iconUrl: String,
        val text: String,
        val action: CtaAction
) : ChallengeBaseCardView()
