/*
 * Wraps the visit id DAO so callers work with plain id strings and thread hints. The stored ids
 * act as a pool that getVisitId drains one at a time, and the count stream reports each change on
 * the main thread.
 */
package com.weltevia.android.features.common.room.visitIds.repository

import androidx.annotation.AnyThread
import androidx.annotation.UiThread

import com.weltevia.android.features.common.room.visitIds.data.VisitId
import com.weltevia.android.features.common.room.visitIds.data.VisitIdDao

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 *  Provides access to the dao implementation
 */
class VisitIdDataSource @Inject constructor(private val visitIdDao: VisitIdDao) {

    @AnyThread
    fun insert(visitId: VisitId) = visitIdDao.insert(visitId)

    @AnyThread
    fun deleteAll() = visitIdDao.deleteAll()

    /**
     * Hands out each id only once: the returned row is deleted, so the next call gets a different
     * id, and an empty table gives null.
     */
    fun getVisitId(): String? {
        visitIdDao.getVisitId()?.let {
            if (getVisitIdsCount() > 0) {
                visitIdDao.deleteUsedId(it)
                return it.id
            } else {
                return null
            }
        }
        return null
    }

    @AnyThread
    fun getVisitIdsCount(): Int {
        return visitIdDao.getVisitIdsCount()
    }

    @UiThread
    fun observeVisitIdsCountChange(): Flowable<Int> {
        return visitIdDao.observeVisitIdsCountChange().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
