/*
 * Wires the data source factory into a LivePagedListBuilder so commentList pages the comments of
 * one item. It also exposes load state, retry and an emptiness check over whichever data source is
 * current. All sources share one CompositeDisposable, which is disposed when the view model is
 * cleared.
 */
package com.weltevia.android.features.community.listconfetti

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.paging.StatePaging

import io.reactivex.disposables.CompositeDisposable

class ListConfettiViewModel(apiService: ApiService, itemId: String) : ViewModel() {

    var info = MutableLiveData<String>()
    var commentList: LiveData<PagedList<Comment>>

    private val compositeDisposable = CompositeDisposable()
    private val reactionDataSourceFactory:ListConfettiDataSourceFactory
    /**
     * With initialLoadSizeHint 1, Paging asks for 1 item first and then 3 per page, but the data
     * source sends no size to the API.
     */
    private val pageSize = 3

    init {
        reactionDataSourceFactory = ListConfettiDataSourceFactory(apiService, compositeDisposable, itemId)

        val pagedListConfig = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(1)
                .setEnablePlaceholders(false)
                .build()

        commentList = LivePagedListBuilder(reactionDataSourceFactory, pagedListConfig).build()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any request still running in any source the factory created.
        compositeDisposable.dispose()
    }

    /**
     * switchMap moves to each new source's state, so later posts from an older source are ignored.
     */
    fun getState(): LiveData<StatePaging> = Transformations.switchMap<ListConfettiDataSource,
            StatePaging>(reactionDataSourceFactory.reactionDataSourceLiveData, ListConfettiDataSource::state)

    fun retry() {
        // No-op while the factory has not yet delivered a source.
        reactionDataSourceFactory.reactionDataSourceLiveData.value?.retry()
    }

    /**
     * Also true before the first PagedList arrives.
     */
    fun listIsEmpty(): Boolean = commentList.value?.isEmpty() ?: true
}
