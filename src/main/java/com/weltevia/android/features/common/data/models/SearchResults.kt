/*
 * Turns raw workouts into a workout class list, dropping entries whose sanitize returns null; a
 * null list gives an empty one.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData

class SearchResults(
        val workouts: List<WorkoutClassRaw>?
) : RawData<List<WorkoutClass>> {
    override fun sanitize(): List<WorkoutClass> = workouts?.mapNotNull { it.sanitize() } ?: listOf()
}
