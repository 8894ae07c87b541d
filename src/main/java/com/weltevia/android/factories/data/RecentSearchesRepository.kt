package com.weltevia.android.factories.data

import com.weltevia.android.features.common.room.search.data.RecentSearch

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Logic for fetching recent search queries from local storage
 */
interface RecentSearchesRepository {

    /**
     * Fetch recent search keywords from local storage
     *
     * @return single list of [RecentSearch]
     */
    fun getRecentSearches(): Single<List<RecentSearch>>

    /**
     * Fetch observable recent search keywords from local storage
     * which allows us to continue observing later changes to the data
     *
     * @return observable of [RecentSearch]
     */
    fun observeRecentSearches(): Flowable<List<RecentSearch>>

    /**
     * Add [RecentSearch] to local storage
     *
     * @return operation result completable
     */
    fun addRecentSearch(keyword: String): Completable

    /**
     * Delete all the [RecentSearch] from local storage
     */
    fun clearRecentSearches()
}
