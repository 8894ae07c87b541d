package com.weltevia.android.features.library.models

import com.weltevia.android.features.common.data.models.WorkoutClass

/**
 * A lightweight model that represents a workout to list join.
 */
data class SavedListOp(
    val workout: WorkoutClass,
    val savedList: SavedList
)
