/*
 * Room DAO for the recentSearches table, read newest first by timeStamp. The keyword overload of
 * addRecentSearch reads every row. It then either refreshes the timeStamp of an existing keyword
 * or trims the oldest rows and inserts a new one.
 */
package com.weltevia.android.features.common.room.search.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

private const val ROW_LIMIT = 5

@Dao
interface RecentSearchesDao {
    @Query("SELECT * FROM recentSearches ORDER BY timeStamp DESC")
    fun getAllRecentSearches(): Single<List<RecentSearch>>

    @Query("SELECT * FROM recentSearches ORDER BY timeStamp DESC")
    fun observeRecentSearches(): Flowable<List<RecentSearch>>

    @Query("SELECT * FROM recentSearches WHERE keyword = :keyword")
    fun getRecentSearch(keyword: String): Maybe<RecentSearch>

    /**
     * REPLACE overwrites a row with the same keyword, which the refresh path below depends on.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecentSearch(recentSearch: RecentSearch)

    /**
     * Rows are read and written only when the returned Completable is subscribed, inside map, on
     * whatever thread the Single emits.
     */
    @Transaction
    fun addRecentSearch(keyword: String): Completable = getAllRecentSearches()
        .map {
            val recentSearchOld = it.firstOrNull { recentSearch -> recentSearch.keyword == keyword }
            if (recentSearchOld != null) {
                // Mutates the fetched row in place, then re-inserts it; REPLACE overwrites the
                // stored timestamp.
                recentSearchOld.apply { timeStamp = System.currentTimeMillis() }.let(::addRecentSearch)
            } else {
                // Drop the oldest entries so that at most ROW_LIMIT remain after the insert
                if (it.size >= ROW_LIMIT) {
                    // The count removed is size − 5 + 1. With 5 rows, 1 is removed and the insert
                    // restores 5. With 7 rows, 3 are removed, leaving 4 plus the new one.
                    it.sortedByDescending { it.timeStamp }.takeLast(it.size - ROW_LIMIT + 1).forEach(::removeRecentSearch)
                }

                addRecentSearch(
                    RecentSearch(
                        keyword = keyword,
                        timeStamp = System.currentTimeMillis()
                    )
                )
            }
            // The list passes through unchanged; toCompletable drops it and only signals
            // completion or error.
            return@map it
        }.toCompletable()

    @Delete
    fun removeRecentSearch(recentSearch: RecentSearch)

    @Query("DELETE from recentSearches")
    fun deleteAll()
}
