/*
 * Fetches feed pages from the API when the paged list runs out of local rows and hands each page
 * to handleResponse on ioExecutor. Paging calls onZeroItemsLoaded when the local list is empty and
 * onItemAtEndLoaded when the last loaded item is reached. Each fetch runs inside a helper request,
 * and that request is closed with recordSuccess or recordFailure. The state of those requests is
 * exposed through networkState. The endpoint is chosen the same way in both loads: group feed,
 * then user feed, then the general feed by typeFeed.
 */
package com.weltevia.android.features.community.repository.feed

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.util.NetworkState
import com.weltevia.android.features.community.repository.util.PagingRequestHelper
import com.weltevia.android.features.community.repository.util.createStatusLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executor

/**
 * This boundary callback gets notified when user reaches to the edges of the list for example when the database
 * does not have any more data.
 */
class FeedBoundaryCallback(
        private val typeFeed: String,
        private val userId: String?,
        private val groupId: String?,
        private val feedGroup: String?,
        private val apiService: ApiService,
        private val handleResponse: (List<FeedItem>?, String) -> Unit,
        private val ioExecutor: Executor,
        private val isEmptyFeed: MutableLiveData<Boolean>
) : PagedList.BoundaryCallback<FeedItem>() {

    /**
     * Built on ioExecutor, the same executor that insertItemsIntoDb uses, and it tracks the
     * INITIAL and AFTER requests.
     */
    val helper = PagingRequestHelper(ioExecutor)
    /**
     * Derived from the helper's request statuses, so it changes only when a callback records
     * success or failure.
     */
    val networkState: LiveData<NetworkState> = helper.createStatusLiveData()

    /**
     * Database returned 0 items. We should query backend for more items.
     */
    @MainThread
    override fun onZeroItemsLoaded() {

        // The group branch needs both groupId and feedGroup to be non-null. Otherwise a non-null
        // userId selects the user feed, and with neither the general feed for typeFeed is used.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { callback ->

            if (groupId != null && feedGroup != null) {
                // The first page passes an empty string where later pages pass the id of the last
                // loaded item.
                apiService.getFeedGroup(groupId, feedGroup, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response.feedItems.isEmpty()) {
                                // This runs on the main thread because of observeOn, which
                                // LiveData.value requires. The flag is only ever set to true here,
                                // never reset to false.
                                isEmptyFeed.value = true
                            }
                            // The page is still handed on when it is empty, so the request is
                            // recorded as a success.
                            insertItemsIntoDb(typeFeed, response.feedItems, callback)
                        }, {
                            // Recording the failure closes the request with an error status so it
                            // does not stay open.
                            callback.recordFailure(it)
                        })
            } else if (userId != null) { // user profile
                apiService.getUserFeed(userId, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (response.feedItems.isEmpty()) {
                                isEmptyFeed.value = true
                            }
                            insertItemsIntoDb(typeFeed, response.feedItems, callback)
                        }, {
                            callback.recordFailure(it)
                        })
            } else {
                // On this general branch, an empty first page marks the feed empty only when
                // typeFeed is "user".
                apiService.getFeed(typeFeed, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            if (typeFeed == "user" && response.feedItems.isEmpty()) {
                                isEmptyFeed.value = true
                            }
                            insertItemsIntoDb(typeFeed, response.feedItems, callback)
                        }, {
                            callback.recordFailure(it)
                        })
            }
        }
    }

    /**
     * User reached to the end of the list.
     */
    @MainThread
    override fun onItemAtEndLoaded(feed: FeedItem) {

        // No empty-feed check happens here, because an empty later page just adds nothing.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) { callback ->

            if (groupId != null && feedGroup != null) {
                // The id of the last loaded item is the cursor, so a page that ends with an item
                // whose id is "a1" requests the items after "a1".
                apiService.getFeedGroup(groupId, feedGroup, feed.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            insertItemsIntoDb(typeFeed, response.feedItems, callback)
                        }, {
                            callback.recordFailure(it)
                        })
            } else if (userId != null) { // user profile
                apiService.getUserFeed(userId, feed.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            insertItemsIntoDb(typeFeed, response.feedItems, callback)
                        }, {
                            callback.recordFailure(it)
                        })
            } else {
                apiService.getFeed(typeFeed, feed.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            insertItemsIntoDb(typeFeed, response.feedItems, callback)
                        }, {
                            callback.recordFailure(it)
                        })
            }
        }
    }

    /**
     * inserts items into the database.
     */
    private fun insertItemsIntoDb(type: String, response: List<FeedItem>?, callback: PagingRequestHelper.Request.Callback) {
        // handleResponse runs off the main thread, and the list it receives may be null.
        ioExecutor.execute {
            handleResponse(response, type)
            // Success is recorded only after handleResponse returns, so networkState reports
            // success once the page has been handed on. If handleResponse throws, this line is not
            // reached.
            callback.recordSuccess()
        }
    }

    /**
     * Nothing is fetched before the first loaded item.
     */
    override fun onItemAtFrontLoaded(feed: FeedItem) {}
}
