/*
 * Wraps the workout info DAO. Both reads are moved onto the IO scheduler, and insert accepts null
 * without touching the database.
 */
package com.weltevia.android.features.common.room.workoutinfo.repository

import androidx.annotation.AnyThread

import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfoDao

import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 *  Provides access to the dao implementation
 */
class WorkoutInfoDataSource @Inject constructor(private val workoutInfosDao: WorkoutInfoDao) {

    @SchedulerSupport(SchedulerSupport.IO)
    fun findById(id: String): Maybe<WorkoutInfo> = workoutInfosDao.findById(id).subscribeOn(Schedulers.io())

    @SchedulerSupport(SchedulerSupport.IO)
    fun findAll(): Maybe<List<WorkoutInfo>> = workoutInfosDao.findAll().subscribeOn(Schedulers.io())

    /**
     * A null argument skips the write and returns null. Otherwise the row is inserted, replacing
     * any row with the same id, and Unit is returned.
     */
    @AnyThread
    fun insert(workoutInfo: WorkoutInfo?) = workoutInfo?.let {
        workoutInfosDao.insert(workoutInfo)
        Unit
    }

    @AnyThread
    fun deleteAll() = workoutInfosDao.deleteAll()
}
