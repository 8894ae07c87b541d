/*
 * Parcelable workout history response: optional today and selected highlights plus a history list
 * that is never null.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkoutHistoryResponse(val todayHighlight: Highlight?,
                                  val selectedHighlight: Highlight?,
                                  val history: List<WorkoutHistory>) : Parcelable
