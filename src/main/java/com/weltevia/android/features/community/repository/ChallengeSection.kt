/*
 * Parcelable titled group of challenge cards, where a null card list stays distinct from an empty
 * one.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChallengeSection(var title: String? = null,
                            var availableChallenges: List<ChallengeCard>? = null) : Parcelable
