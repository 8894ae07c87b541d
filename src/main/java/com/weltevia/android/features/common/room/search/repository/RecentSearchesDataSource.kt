/*
 * Wraps the recent-searches DAO so that the one-shot read, the live stream and inserts run on the
 * RxJava io scheduler through subscribeOn. deleteAll has no scheduler and runs on whatever thread
 * calls it.
 */
package com.weltevia.android.features.common.room.search.repository

import androidx.annotation.AnyThread
import com.weltevia.android.features.common.room.search.data.RecentSearch
import com.weltevia.android.features.common.room.search.data.RecentSearchesDao
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RecentSearchesDataSource @Inject constructor(private val recentSearchesDao: RecentSearchesDao){

    @SchedulerSupport(SchedulerSupport.IO)
    fun getRecentSearches(): Single<List<RecentSearch>> {
        return recentSearchesDao.getAllRecentSearches().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun observeRecentSearches(): Flowable<List<RecentSearch>> {
        // Room re-emits each time the table changes, so subscribers see new rows after
        // addRecentSearch completes.
        return recentSearchesDao.observeRecentSearches().subscribeOn(Schedulers.io())
    }

    @SchedulerSupport(SchedulerSupport.IO)
    fun addRecentSearch(keyword: String): Completable = recentSearchesDao.addRecentSearch(keyword).subscribeOn(Schedulers.io())

    @AnyThread
    fun deleteAll() {
        // Runs synchronously on the caller's thread, unlike the other methods here.
        return recentSearchesDao.deleteAll()
    }
}
