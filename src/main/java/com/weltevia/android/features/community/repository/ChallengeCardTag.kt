/*
 * Parcelable styling and label for a challenge card tag; name has no default, so every caller must
 * pass it, even as null.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChallengeCardTag(
        var backgroundColor: String? = null,
        var textColor: String? = null,
        var text: String? = null,
        var name: String?) : Parcelable
