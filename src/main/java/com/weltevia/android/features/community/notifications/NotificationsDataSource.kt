/*
 * Loads notifications page by page from ApiService, using the cursorId of each response as the key
 * for the next page. Every load posts LOADING, then DONE or ERROR, to the state LiveData. A failed
 * load is stored as a retry action. Subscriptions go into the shared CompositeDisposable so its
 * owner can dispose them.
 */
package com.weltevia.android.features.community.notifications

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Notification
import com.weltevia.android.features.paging.StatePaging
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class NotificationsDataSource(
        private val apiService: ApiService,
        private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<String, Notification>() {

    private var retryCompletable: Completable? = null

    var state: MutableLiveData<StatePaging> = MutableLiveData()

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Notification>) {
        updateState(StatePaging.LOADING)
        compositeDisposable.add(
                apiService.getNotifications("").subscribe(
                        {
                            updateState(StatePaging.DONE)
                            // A null previous key tells the paging library there is nothing before
                            // the first page.
                            callback.onResult(it.notifications, null, it.cursorId)
                        },
                        {
                            updateState(StatePaging.ERROR)
                            // Retry repeats the same call with the same params and callback.
                            setRetry(Action { loadInitial(params, callback) })
                        }
                )
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Notification>) {
        updateState(StatePaging.LOADING)
        compositeDisposable.add(
                apiService.getNotifications(params.key).subscribe(
                        {
                            updateState(StatePaging.DONE)
                            // cursorId becomes the key for the next loadAfter; a null key ends
                            // paging.
                            callback.onResult(it.notifications, it.cursorId)
                        },
                        {
                            updateState(StatePaging.ERROR)
                            setRetry(Action { loadAfter(params, callback) })
                        }
                )
        )
    }

    /**
     * Never needed, because loadInitial gives no previous key.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Notification>) {}

    internal fun updateState(state: StatePaging){
        // postValue lets this be called from any thread; if several states are posted before the
        // main thread runs, observers get only the last one.
        this.state.postValue(state)
    }

    /**
     * Runs the stored action on the io scheduler; if no load has failed yet, nothing happens.
     */
    fun retry() {
        retryCompletable?.let {
            compositeDisposable.add(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
    }

    internal fun setRetry(action: Action?) {
        // A null action clears the stored retry.
        retryCompletable = action?.let { Completable.fromAction(it) }
    }

}
