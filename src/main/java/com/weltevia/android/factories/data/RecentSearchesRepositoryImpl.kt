package com.weltevia.android.factories.data

import com.weltevia.android.features.common.room.search.data.RecentSearch
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Each method passes straight through to the data source, with no caching, filtering or
 * transformation.
 */
class RecentSearchesRepositoryImpl(
    private val dataSource: RecentSearchesDataSource
) : RecentSearchesRepository {

    /**
     * Fetch recent search keywords from [RecentSearchesDataSource]
     *
     * @return single list of [RecentSearch]
     */
    override fun getRecentSearches(): Single<List<RecentSearch>> {
        return dataSource.getRecentSearches()
    }

    /**
     * Fetch observable recent search keywords from [RecentSearchesDataSource]
     * which allows us to continue observing later changes to the data
     *
     * @return observable of [RecentSearch]
     */
    override fun observeRecentSearches(): Flowable<List<RecentSearch>> {
        return dataSource.observeRecentSearches()
    }

    /**
     * Add [RecentSearch] to [RecentSearchesDataSource]
     *
     * @return operation result completable
     */
    override fun addRecentSearch(keyword: String): Completable {
        return dataSource.addRecentSearch(keyword)
    }

    /**
     * Delete all the [RecentSearch] from [RecentSearchesDataSource]
     */
    override fun clearRecentSearches() {
        // Unlike the other methods, this one returns no Rx type, so callers cannot observe
        // completion or failure. Any value that deleteAll returns is discarded.
        dataSource.deleteAll()
    }

}
