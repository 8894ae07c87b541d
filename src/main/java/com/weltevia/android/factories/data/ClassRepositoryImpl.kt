/*
 * Sends the class repository's backend calls through the injected ApiService. Each call is
 * subscribed on the io scheduler and observed on the main thread. getClass passes its request
 * through unchanged. classTakenBatch first turns the queued completed classes into a list of maps,
 * then sends them as one body under the key "classes".
 */
package com.weltevia.android.factories.data

import android.content.Context

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.player.model.FinishedClassResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassRepositoryImpl(private val apiService: ApiService) : ClassRepository {

    /**
     * subscribeOn moves the network call off the caller's thread, and observeOn delivers the
     * result or error on the main thread.
     */
    override fun getClass(id: String): Single<WorkoutClass> =
            apiService.getClass(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Each queued row becomes one entry of "classes"; null fields are left out.
     */
    override fun classTakenBatch(context: Context, done: List<OfflineCompletedWorkout>, offline: Boolean): Single<FinishedClassResponse> {
        // playedOffline is true when either the row or the batch flag is true: a row with
        // playedOffline false, sent with offline true, is reported as true. An empty queue still
        // sends one request with an empty list.
        val classes = done.map { cls ->
            mapOf<String, Any?>(
                    "classId" to cls.clsId,
                    "timeStarted" to cls.timeStarted,
                    "timeElapsed" to cls.timeElapsed,
                    "maxTimeElapsed" to cls.maxTimeElapsed,
                    "rating" to cls.rating,
                    "feedback" to cls.feedback,
                    "playedOffline" to (cls.playedOffline || offline),
                    "source" to cls.source,
                    "campaign" to cls.campaign,
                    "parentId" to cls.parentId,
                    "parentType" to cls.parentType,
                    "parentName" to cls.parentName,
                    "programId" to cls.programId,
                    "attributionType" to cls.attributionType,
                    "attributionId" to cls.attributionId
            ).filterValues { it != null }
        }
        // The request body is a one-entry map whose only key is "classes".
        return apiService.classTakenBatch(mapOf("classes" to classes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
