/*
 * Parcelable pairing of an ActionType with its workout id, both non-null.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.os.Parcelable
import com.weltevia.android.features.common.data.models.ActionType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Action(
    val type: ActionType,
    val workoutId: String
) : Parcelable
