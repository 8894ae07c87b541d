/*
 * Parcelable challenge card with position, texts, image, tag, action and overlay gradient; every
 * field is nullable.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Null defaults let callers construct it with no arguments.
 */
@Parcelize
data class ChallengeCard(
        var position: Int? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var image: String? = null,
        var tag: ChallengeCardTag? = null,
        var action: ChallengeCardAction? = null,
        var backgroundOverlayGradient: BackgroundOverlayGradient? = null
) : Parcelable
