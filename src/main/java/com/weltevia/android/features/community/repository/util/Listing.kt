package com.weltevia.android.features.community.repository.util

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a repository hands to a view model for one paged list: the list, the state of its page
 * loads, the state of a refresh, and the calls that refresh it and retry failed page loads.
 */
data class Listing<T>(
        val pagedList: LiveData<PagedList<T>>,
        val networkState: LiveData<NetworkState>,
        val refreshState: LiveData<NetworkState>,
        val refresh: () -> Unit,
        val retryState: () -> Unit) {

    /**
     * Retries the failed page loads.
     */
    val retry: () -> Unit
        get() = retryState
}
