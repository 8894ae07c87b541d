/*
 * Passes every network state change to the adapter so it can add, remove or refresh its status
 * row.
 */
package com.weltevia.android.features.community.postdetails

import androidx.lifecycle.Observer

import com.weltevia.android.features.community.repository.util.NetworkState

class InitAdapterStateObserver(private val adapter: CommentsAdapter) : Observer<NetworkState> {
    override fun onChanged(state: NetworkState?) {
        adapter.setNetworkState(state)
    }
}
