/*
 * Loads the workouts of one category page by page for the Android paging library, keyed by a
 * string page offset. loadInitial sends an empty offset, and loadAfter sends the key that the
 * previous page returned. Each next key is derived by getNextPage. Each request posts LOADING and
 * then DONE or ERROR to `state`. On failure, the same call is kept as a Completable that retry()
 * resubscribes. Every subscription goes into the shared compositeDisposable supplied by the
 * caller. firstPageLoaded receives the first response, or null if it failed.
 */
package com.weltevia.android.features.category.v2

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.category.model.CategoryV2
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.paging.StatePaging

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

import timber.log.Timber

class CategoryWorkoutsDataSource(private val apiService: ApiService,
                                 private val compositeDisposable: CompositeDisposable,
                                 private val categoryId: String,
                                 private val query: Map<String, List<String>>,
                                 internal val firstPageLoaded: (CategoryV2?) -> Unit) : PageKeyedDataSource<String, WorkoutClass>() {

    /**
     * Carries the loading status; observers read it to show progress or error UI.
     */
    var state: MutableLiveData<StatePaging> = MutableLiveData()
    /**
     * Holds the last failed load, wrapped for resubscription; null until a load fails.
     */
    private var retryCompletable: Completable? = null


    /**
     * Load initial data.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, WorkoutClass>) {
        Timber.v("loadInitial: params: $params")
        updateState(StatePaging.LOADING)
        compositeDisposable.add(
                apiService.categoryV2(categoryId, query, "")
                        .subscribe(
                                {
                                    updateState(StatePaging.DONE)
                                    Timber.v("loadInitial: next page: ${getNextPage(it.nextPageOffset)} data: ${sanitizeResult(it)}")
                                    // Passes "" as the previous key and the derived next key, so
                                    // the first page is offset 1 and later pages count up from
                                    // there.
                                    callback.onResult(sanitizeResult(it), "", getNextPage(it.nextPageOffset))
                                    // Called after the list gets its data, so the caller sees the
                                    // whole category response, not just the filtered workouts.
                                    firstPageLoaded(it)
                                },
                                {
                                    it.printStackTrace()
                                    Timber.v("loadInitial error: ${it.message}")
                                    updateState(StatePaging.ERROR)
                                    // Captures the original params and callback, so a retry
                                    // resumes exactly the failed initial load.
                                    setRetry(Action { loadInitial(params, callback) })
                                    // Reports the failure to the caller as null.
                                    firstPageLoaded(null)
                                }
                        ))
    }

    /**
     * Returns the next page number to request
     */
    fun getNextPage(pageOffset: String): String {
        // An empty offset gives "1", and "2" gives "3". A non-numeric offset makes toInt throw
        // NumberFormatException.
        return if (pageOffset.isEmpty()) {
            "1"
        } else {
            (pageOffset.toInt() + 1).toString()
        }
    }

    /**
     * Returns only the valid WorkoutClass objects
     */
    private fun sanitizeResult(response: CategoryV2): List<WorkoutClass> {
        Timber.v("sanitizeResult: response: ${(response.workouts).size}")
        // Drops any workout whose sanitize() returns null, so the list can hold fewer items than
        // the response.
        return (response.workouts).map { it.sanitize() }.filterNotNull()
    }

    /**
     * Load after paginated data.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, WorkoutClass>) {
        Timber.v("loadAfter: params: $params")
        updateState(StatePaging.LOADING)
        compositeDisposable.add(
                apiService.categoryV2(categoryId, query, params.key)
                        .subscribe(
                                {
                                    updateState(StatePaging.DONE)
                                    Timber.v("loadAfter: data: ${sanitizeResult(it)}")
                                    Timber.v("loadAfter: next page: ${getNextPage(it.nextPageOffset)}")
                                    // Only the next key is passed, because loadAfter moves forward
                                    // only.
                                    callback.onResult(sanitizeResult(it), getNextPage(it.nextPageOffset))
                                },
                                {
                                    it.printStackTrace()
                                    Timber.v("loadAfter error: ${it.message}")
                                    updateState(StatePaging.ERROR)
                                    // The retry reuses the same key, so the same page is requested
                                    // again.
                                    setRetry(Action { loadAfter(params, callback) })
                                })
        )
    }

    /**
     * Load before paginated data.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, WorkoutClass>) {
        // No earlier pages are requested; the method only logs.
        Timber.v("loadBefore: params: $params")
    }

    /**
     * Posts the new state to the live data state
     */
    @SuppressLint("CheckResult")
    internal fun updateState(state: StatePaging) {
        Timber.v("updateState: $state")
        // postValue lets callbacks on any thread update state. Observers get it on the main
        // thread, and quick successive posts may merge into the last one.
        this.state.postValue(state)
    }

    /**
     * Retry the failed paginated request
     */
    @SuppressLint("CheckResult")
    fun retry() {
        Timber.v("retry")
        // Does nothing if no load has failed yet.
        retryCompletable?.let {
            compositeDisposable.add(
                    it.subscribe())
        }
    }

    /**
     * Sets the action to run on retry
     */
    internal fun setRetry(action: Action?) {
        // A null action clears the stored retry.
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }
}
