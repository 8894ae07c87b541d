/*
 * Fetches one item's comments from the API when the paged list runs out of local rows and passes
 * each page to a caller-supplied handler. The paging library calls onZeroItemsLoaded for an empty
 * list and onItemAtEndLoaded at its end; each starts one request of its type only if none is
 * running. Responses arrive on the main thread, the handler then runs on ioExecutor, and success
 * is recorded afterwards, so networkState reports success only after storage.
 */
package com.weltevia.android.features.community.repository.comments

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.util.NetworkState
import com.weltevia.android.features.community.repository.util.PagingRequestHelper
import com.weltevia.android.features.community.repository.util.createStatusLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

class CommentBoundaryCallback(private val itemId: String,
                              private val apiService: ApiService,
                              private val handleResponse: (List<Comment>, String) -> Unit,
                              private val ioExecutor: Executor): PagedList.BoundaryCallback<Comment>()
{
    val helper = PagingRequestHelper(ioExecutor)
    val networkState: LiveData<NetworkState> = helper.createStatusLiveData()

    /**
     * Left empty, so nothing is fetched ahead of the first loaded comment.
     */
    override fun onItemAtFrontLoaded(comment: Comment) {}

    @MainThread
    override fun onZeroItemsLoaded() {
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
            // This is the same call as the end-of-list request, except for the third argument:
            // here it is empty, and there it is the last loaded comment's id.
            apiService.getComments(itemId, "comment", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments ->
                    insertItemsIntoDb(comments.comments, it)
                }) { e ->
                    it.recordFailure(e)
                }
        }
    }

    @MainThread
    override fun onItemAtEndLoaded(comment: Comment) {
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
            // The last loaded comment's id is passed, so each further page depends on what is
            // already shown.
            apiService.getComments(itemId, "comment", comment.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments ->
                    insertItemsIntoDb(comments.comments, it)
                }) { e ->
                    it.recordFailure(e)
                }
        }
    }

    private fun insertItemsIntoDb(
        response: List<Comment>,
        it: PagingRequestHelper.Request.Callback) {
        // recordSuccess follows handleResponse on the executor, so an exception from the handler
        // skips it and the request is not marked successful.
        ioExecutor.execute {
            handleResponse(response, itemId)
            it.recordSuccess()
        }
    }
}
