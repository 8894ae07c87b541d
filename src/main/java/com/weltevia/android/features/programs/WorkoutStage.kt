/*
 * Parcelable stage of workouts with a title and accessory; isSelected defaults to false, while
 * index must be passed.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import com.weltevia.android.features.common.data.models.WorkoutClass
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkoutStage(
    val title: String?,
    val showOrder: Boolean?,
    val accessory: Accessory?,
    var isSelected: Boolean? = false,
    var index: Int?,
    val workouts: List<WorkoutClass>?) : Parcelable
