/*
 * Builds a new ListConfettiDataSource each time Paging asks for one, and publishes it so callers
 * can reach the current source's state and retry.
 */
package com.weltevia.android.features.community.listconfetti

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Comment

import io.reactivex.disposables.CompositeDisposable

/**
 * Whatever string is passed as type is handed on as the data source's item id.
 */
class ListConfettiDataSourceFactory(
        private val apiService: ApiService,
        private val compositeDisposable: CompositeDisposable,
        private val type: String) : DataSource.Factory<String, Comment>() {

    val reactionDataSourceLiveData = MutableLiveData<ListConfettiDataSource>()

    override fun create(): DataSource<String, Comment> {
        val listReactionDataSource = ListConfettiDataSource(apiService, compositeDisposable, type)
        // Because of postValue, value keeps the previous source, or null, until the main thread
        // handles the post.
        reactionDataSourceLiveData.postValue(listReactionDataSource)

        return listReactionDataSource
    }
}
