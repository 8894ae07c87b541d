/*
 * Builds a SearchViewModel for ViewModelProvider from the four dependencies passed to the
 * constructor.
 */
package com.weltevia.android.features.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.RecentSearchesRepository
import com.crashlytics.android.Crashlytics

class SearchVMFactory(private val apiService: ApiService,
                      private val recentRepo: RecentSearchesRepository,
                      private val crashlytics: Crashlytics,
                      private val analyticsProvider: AnalyticsProvider) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is ignored. The unchecked cast returns a SearchViewModel as T for
     * any class that is asked for.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SearchViewModel(
                apiService, recentRepo, crashlytics, analyticsProvider
        ) as T
    }
}
