/*
 * Turns a list of WorkoutClassRaw into WorkoutClass items, sanitizing each in order and dropping
 * any for which sanitize() returns null.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

import io.reactivex.functions.Function

object GetPastClassesMapper : Function<List<WorkoutClassRaw>, List<WorkoutClass>> {
    override fun apply(it: List<WorkoutClassRaw>) = it.mapNotNull { it.sanitize() }
}
