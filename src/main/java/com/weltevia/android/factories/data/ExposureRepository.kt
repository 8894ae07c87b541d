/*
 * Declares access to stored exposure logs together with recent search keywords.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.room.exposure.data.ExposureLog
import com.weltevia.android.features.common.room.search.data.RecentSearch

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ExposureRepository {
  fun getAll(): Single<List<ExposureLog>>
  /**
   * Returns a Flowable of lists rather than a single result.
   */
  fun observeRecentSearches(): Flowable<List<RecentSearch>>
  fun addRecentSearch(keyword: String): Completable
  fun clearRecentSearches()
}
