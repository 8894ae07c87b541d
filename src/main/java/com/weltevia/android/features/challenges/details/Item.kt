/*
 * Icon-list card data where cardType defaults to Type.ICON_LIST and title, text and subtext may be
 * null.
 */
package com.weltevia.android.features.challenges.details

data class Item(
        override val cardType: Type = Type.ICON_LIST,
        val iconUrl: String,
        val text: String?,
        val subtext: String?,
        val title: String?
): ChallengeBaseCardView()
