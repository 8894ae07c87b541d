/*
 * Loads pages of "confetti" comments for one item through the API and hands them to the Paging
 * library, moving forward only by the cursor each response returns. Each load posts LOADING, then
 * DONE or ERROR, to state. On failure it keeps an action that reruns the same load with the same
 * params and callback, so retry can resume it.
 */
package com.weltevia.android.features.community.listconfetti

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.paging.StatePaging

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ListConfettiDataSource(
        private val apiService: ApiService,
        private val compositeDisposable: CompositeDisposable,
        private val itemId: String) : PageKeyedDataSource<String, Comment>() {

    /**
     * Set with postValue so a load can report from any thread. If several values are posted before
     * the main thread runs, observers see only the last one.
     */
    var state: MutableLiveData<StatePaging> = MutableLiveData()
    private var retryCompletable: Completable? = null

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Comment>) {
        updateState(StatePaging.LOADING)
        // The returned cursorId becomes the key for loadAfter, and the null previous key means
        // loadBefore is never asked for data. The requested load size is not sent to the API.
        compositeDisposable.add(apiService.getComments(itemId, "confetti", "")
                .subscribe(Consumer {
                    updateState(StatePaging.DONE)
                    callback.onResult(it.comments, null, it.cursorId)
                }, Consumer {
                    updateState(StatePaging.ERROR)
                    setRetry(Action { loadInitial(params, callback) })
                }))
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Comment>) {
        updateState(StatePaging.LOADING)
        // params.key is the cursorId returned with the previous page.
        compositeDisposable.add(apiService.getComments(itemId, "confetti", params.key)
                .subscribe(Consumer {
                    updateState(StatePaging.DONE)
                    callback.onResult(it.comments, it.cursorId)
                }, Consumer {
                    updateState(StatePaging.ERROR)
                    setRetry(Action { loadAfter(params, callback) })
                }))
    }

    /**
     * Left empty because pages are keyed only forward.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Comment>) {}

    internal fun updateState(state: StatePaging) {
        this.state.postValue(state)
    }

    fun retry() {
        // Does nothing until a load has failed at least once.
        retryCompletable?.let {
            // The rerun is subscribed on io, and its subscription joins the shared disposable so
            // clearing the view model stops it.
            compositeDisposable.add(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe())
        }
    }

    internal fun setRetry(action: Action?) {
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }
}
