/*
 * Wraps OfflineWorkoutDao for callers that hold either a WorkoutClass or an OfflineWorkout. Writes
 * and deletes go straight to the DAO on the caller's thread. The reactive reads are subscribed on
 * the RxJava IO scheduler. Single-workout lookups take a WorkoutClass but pass only its id, so two
 * WorkoutClass objects with the same id get the same result. The class keeps no state beyond the
 * injected DAO.
 */
package com.weltevia.android.features.common.room.offlineworkout.repository

import androidx.annotation.AnyThread
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkoutDao
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OfflineWorkoutDataSource @Inject constructor(private val offlineWorkoutDao: OfflineWorkoutDao) {
    /**
     * No scheduler is applied, so the DAO insert runs on whichever thread calls this method.
     */
    @AnyThread
    fun addOfflineWorkout(workout: WorkoutClass) {
        // Converts through the OfflineWorkout constructor, then uses the same DAO insert as the
        // OfflineWorkout overload below.
        offlineWorkoutDao.addOfflineWorkout(OfflineWorkout(workout))
    }

    @AnyThread
    fun addOfflineWorkout(workout: OfflineWorkout) {
        offlineWorkoutDao.addOfflineWorkout(workout)
    }

    /**
     * With subscribeOn, the DAO query starts on an IO thread when subscribed, and results arrive
     * on that thread unless the caller adds observeOn.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineWorkout(workout: WorkoutClass): Maybe<OfflineWorkout> = offlineWorkoutDao.getOfflineWorkout(workout.id)
        .subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getAllOfflineWorkouts(): Maybe<List<OfflineWorkout>> = offlineWorkoutDao.getAllOfflineWorkouts()
        .subscribeOn(Schedulers.io())

    /**
     * Unlike the Maybe reads, this stream can emit many lists, one for each emission from the DAO,
     * all from the IO subscription.
     */
    @SchedulerSupport(SchedulerSupport.IO)
    fun observeAllOfflineWorkoutsChange(): Flowable<List<OfflineWorkout>> = offlineWorkoutDao.observeAllOfflineWorkoutsChange()
        .subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineUrl(workout: WorkoutClass): Maybe<String> = offlineWorkoutDao.getOfflineUrl(workout.id)
        .subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineMusicUrl(workout: WorkoutClass): Maybe<String> = offlineWorkoutDao.getOfflineMusicUrl(workout.id)
        .subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getOfflineVoiceUrl(workout: WorkoutClass): Maybe<String> = offlineWorkoutDao.getOfflineVoiceUrl(workout.id)
        .subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun getTransferId(workout: WorkoutClass): Maybe<Int> = offlineWorkoutDao.getTransferId(workout.id)
        .subscribeOn(Schedulers.io())

    @AnyThread
    fun updateOfflineWorkout(workout: OfflineWorkout) {
        offlineWorkoutDao.updateOfflineWorkout(workout)
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun deleteAll () = offlineWorkoutDao.deleteAll()

    @AnyThread
    fun deleteOfflineWorkouts(vararg workouts: OfflineWorkout) {
        // The spread operator forwards the vararg array as is; a call with no arguments passes an
        // empty array to the DAO.
        offlineWorkoutDao.deleteOfflineWorkouts(*workouts)
    }
}
