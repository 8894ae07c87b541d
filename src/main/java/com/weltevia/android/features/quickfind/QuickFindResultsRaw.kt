package com.weltevia.android.features.quickfind

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

/**
 * The workouts quick find searches in; those that do not sanitize are dropped.
 */
data class QuickFindResultsRaw(val workouts: List<WorkoutClassRaw>?) {

    data class QuickFindResults(val workouts: List<WorkoutClass>)

    fun sanitize(): QuickFindResults = QuickFindResults(workouts.orEmpty().mapNotNull { it.sanitize() })
}
