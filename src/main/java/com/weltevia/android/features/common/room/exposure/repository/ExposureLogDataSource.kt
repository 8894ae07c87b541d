/*
 * Wraps the exposure log DAO. The two reads return Maybe streams subscribed on the RxJava io
 * scheduler. Inserts, deletes, updates and the full clear call the DAO directly on whatever thread
 * invokes them.
 */
package com.weltevia.android.features.common.room.exposure.repository

import androidx.annotation.AnyThread
import com.weltevia.android.features.common.room.exposure.data.ExposureLog
import com.weltevia.android.features.common.room.exposure.data.ExposureLogDao
import io.reactivex.Maybe
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Repository for accessing the ExposureLogDatabase
 *
 */
class ExposureLogDataSource @Inject constructor(
        private val exposureLogDao: ExposureLogDao
) {

    @SchedulerSupport(SchedulerSupport.IO)
    fun getAllLogs(): Maybe<List<ExposureLog>> {
        return exposureLogDao.getAllLogs().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun getLatestLog(): Maybe<ExposureLog> {
        // The query sorts by timestamp descending with LIMIT 1. When the table is empty, the Maybe
        // completes without a value.
        return exposureLogDao.getLatestLog().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun addLog(exposure: ExposureLog) {
        // Blocks the caller until the insert finishes. A log whose timestamp is already stored
        // replaces that row.
        exposureLogDao.addLog(exposure)
    }

    @AnyThread
    fun deleteLog(exposure: ExposureLog) {
        exposureLogDao.deleteLog(exposure)
    }

    @AnyThread
    fun updateLog(exposure: ExposureLog) {
        exposureLogDao.updateLog(exposure)
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun deleteAll() {
        exposureLogDao.deleteAll()
    }
}
