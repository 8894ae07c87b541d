/*
 * Sanitizes a QuickFindResultsRaw and returns only the workouts property of the sanitized result,
 * typed as a List of WorkoutClass.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.quickfind.QuickFindResultsRaw

import io.reactivex.functions.Function

object GetQuickFindResultMapper : Function<QuickFindResultsRaw, List<WorkoutClass>> {
    override fun apply(it: QuickFindResultsRaw) = it.sanitize().workouts
}
