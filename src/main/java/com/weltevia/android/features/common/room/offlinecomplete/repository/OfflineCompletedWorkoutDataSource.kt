/*
 * Wraps the completed-workout DAO for callers that read and write stored completed workouts. The
 * three reads subscribe on the RxJava io scheduler, so their queries leave the caller's thread.
 * The add, update and delete calls run the DAO directly on whatever thread calls them. The
 * combined update-and-read hands the DAO's Maybe back unchanged.
 */
package com.weltevia.android.features.common.room.offlinecomplete.repository

import androidx.annotation.AnyThread

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkoutDao

import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class OfflineCompletedWorkoutDataSource @Inject constructor(private val completedDao: OfflineCompletedWorkoutDao) {

    @SchedulerSupport(SchedulerSupport.IO)
    fun getStackDone(): Maybe<List<OfflineCompletedWorkout>> {
        return completedDao.getAllCompletedWorkouts().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun getLatestDone(): Maybe<OfflineCompletedWorkout> {
        return completedDao.getLatestCompletedWorkout().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun getCompletedWorkout(workout: WorkoutClass): Maybe<OfflineCompletedWorkout> {
        // Uses the workout's id as the clsId key.
        return completedDao.getCompletedWorkout(workout.id).subscribeOn(Schedulers.io())
    }

    @AnyThread
    fun addCompletedWorkout(workout: OfflineCompletedWorkout) {
        completedDao.addCompletedWorkout(workout)
    }

    @AnyThread
    fun updateCompletedWorkout(workout: OfflineCompletedWorkout) {
        completedDao.updateCompletedWorkout(workout)
    }

    @AnyThread
    fun updateCompletedWorkoutAndGetAllStackDone(completed: OfflineCompletedWorkout):  Maybe<List<OfflineCompletedWorkout>> {
        return completedDao.updateCompletedWorkoutAndGetAllStackDone(completed)
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun deleteAll() {
        completedDao.deleteAll()
    }
}
