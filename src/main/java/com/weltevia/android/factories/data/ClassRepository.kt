package com.weltevia.android.factories.data

import android.content.Context

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.player.model.FinishedClassResponse

import io.reactivex.Single

/**
 * Classes from the backend. Results are delivered on the main thread.
 */
interface ClassRepository {
    fun getClass(id: String): Single<WorkoutClass>

    /**
     * Uploads the queued completed classes in one request. [offline] tells whether the batch is
     * sent for classes played without a connection.
     */
    fun classTakenBatch(context: Context, done: List<OfflineCompletedWorkout>, offline: Boolean): Single<FinishedClassResponse>
}
