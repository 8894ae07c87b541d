/*
 * Wraps an optional CtaAction whose fields, when Room stores a Nudge, become columns prefixed
 * action_.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Embedded
import com.weltevia.android.features.common.data.models.CtaAction
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Nudge(
    @Embedded(prefix = "action_") var action: CtaAction? = null
) : Parcelable
