/*
 * Parcelable button settings; both confetti and comment reuse the Confetti type.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.android.parcel.Parcelize

/**
 * Distinct embedded prefixes keep the two Confetti column sets from clashing.
 */
@Parcelize
data class Buttons(
        @Embedded(prefix = "confetti_")
        var confetti: Confetti? = null,
        @Embedded(prefix = "comment_")
        var comment: Confetti? = null
) : Parcelable
