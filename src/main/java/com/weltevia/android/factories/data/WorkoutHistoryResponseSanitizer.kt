/*
 * Exposes WorkoutHistoryResponseRaw.sanitize as an RxJava Function that turns a raw workout
 * history response into a WorkoutHistoryResponse, or null when sanitize yields null.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryResponse
import com.weltevia.android.features.profile.workoutHistory.WorkoutHistoryResponseRaw

import io.reactivex.functions.Function

object WorkoutHistoryResponseSanitizer : Function<WorkoutHistoryResponseRaw, WorkoutHistoryResponse?> {
    override fun apply(raw: WorkoutHistoryResponseRaw): WorkoutHistoryResponse? = raw.sanitize()
}
