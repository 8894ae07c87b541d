/*
 * Holds the paged notification list, its loading state and the calls that mark notifications seen
 * or read. A LivePagedListBuilder built in init takes its pages from a data source factory that
 * shares this class's CompositeDisposable, and refresh and retry act on whichever data source the
 * factory currently exposes. The seen and read requests run on the io scheduler, ignore their
 * results and join the same disposable, which onCleared disposes, ending pending paging and
 * marking requests together.
 */
package com.weltevia.android.features.community.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Notification
import com.weltevia.android.features.paging.StatePaging
import com.weltevia.android.util.autoDispose

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class NotificationsViewModel @Inject constructor(
        private val apiService: ApiService
) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    var info = MutableLiveData<String>()
    /**
     * With the initial load size hint of 1 below, the first load is hinted at one item and later
     * pages ask for three each.
     */
    private val pageSize = 3

    private val reactionDataSourceFactory: NotificationsDataSourceFactory = NotificationsDataSourceFactory(apiService, compositeDisposable)

    /**
     * The getter builds a new switchMap on every access, so each read returns a separate LiveData
     * that follows the state of the factory's current data source.
     */
    val state: LiveData<StatePaging>
        get() = Transformations.switchMap(reactionDataSourceFactory.reactionDataSourceLiveData, NotificationsDataSource::state)

    var notificationList: LiveData<PagedList<Notification>>

    init {
        val config = PagedList.Config.Builder().setPageSize(pageSize)
                .setInitialLoadSizeHint(1)
                .setEnablePlaceholders(false)
                .build()

        notificationList = LivePagedListBuilder(reactionDataSourceFactory, config).build()
    }

    fun refresh() {
        // Invalidating the current source makes LivePagedListBuilder create a fresh one from the
        // factory and load from the start; nothing happens if no source exists yet.
        reactionDataSourceFactory.reactionDataSourceLiveData.value?.invalidate()
    }

    fun seen() {
        apiService.setNotificationsSeen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //success
                }, {
                    // error
                })
                .autoDispose(compositeDisposable)
    }

    fun read(notifId: String) {
        apiService.setNotificationRead(notifId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //success
                }, {
                    // error
                })
                .autoDispose(compositeDisposable)
    }

    fun retry() {
        // Does nothing until the factory has published a data source.
        reactionDataSourceFactory.reactionDataSourceLiveData.value?.retry()
    }

    fun listIsEmpty(): Boolean {
        // A list not yet delivered counts as empty, so the fragment's spinner can show before the
        // first page arrives.
        return notificationList.value?.isEmpty() ?: true
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
