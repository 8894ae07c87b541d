/*
 * Parcelable value holding a challenge card action's type and ids, each nullable and defaulting to
 * null.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChallengeCardAction(
        var type: String? = null,
        var challengeId: String? = null,
        var bucketId: String? = null) : Parcelable
