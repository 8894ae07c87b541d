/*
 * Drives a community feed screen. It builds a paged feed from the repository, keyed by the feed
 * type, and sends one-off API calls for confetti reactions, post deletion and reports. The feed
 * type, user id, group id and feed group are read only when the type changes, so setUserId and
 * setGroupId should run before showFeed. Each Rx call does its work on the io scheduler, delivers
 * results on the main thread and is added to one CompositeDisposable that onCleared clears. The
 * info and error LiveData carry string resource ids for user messages.
 */
package com.weltevia.android.features.community.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.weltevia.android.R
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.CommunityRepository
import com.weltevia.android.features.community.repository.Feed
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.OverflowAction
import com.weltevia.android.util.autoDispose

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedViewModel(private val apiService: ApiService,
                    private val repository: CommunityRepository): ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    var info: MutableLiveData<Int> = MutableLiveData()
    var error: MutableLiveData<Int> = MutableLiveData()
    /**
     * Handed to the repository with each getFeed call, so the repository can post whether the
     * listing is empty.
     */
    var isEmptyFeed: MutableLiveData<Boolean> = MutableLiveData()
    var feed: MutableLiveData<Feed> = MutableLiveData()

    private val typeFeed: MutableLiveData<String> = MutableLiveData()
    private val userId: MutableLiveData<String> = MutableLiveData()
    private val groupId: MutableLiveData<String> = MutableLiveData()
    private val feedGroup: MutableLiveData<String> = MutableLiveData()

    /**
     * Runs only when typeFeed emits. The ids are snapshots of their current values, so changing
     * them later does not rebuild the listing until the type changes.
     */
    private val repoResult = Transformations.map(typeFeed) {
        repository.getFeed(it, userId.value, groupId.value, feedGroup.value, isEmptyFeed)
    }

    /**
     * switchMap follows the newest listing, so a type change moves observers to that listing's
     * paged list, network state and refresh state.
     */
    val posts = Transformations.switchMap(repoResult) { it.pagedList }!!

    val networkState = Transformations.switchMap(repoResult) { it.networkState }!!

    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }!!

    var firstFetch = true

    fun refresh() {
        // Does nothing until showFeed has set a type, because repoResult has no value before then.
        repoResult.value?.refresh?.invoke()
    }

    fun loadChallenges() {
        // Separate from the paged feed: it loads the public feed once into feed. On error, feed
        // keeps its previous value.
        val disposable = apiService.getFeed(PUBLIC_FEED, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ feed.value = it }, { })

        autoDispose(disposable, compositeDisposable)
    }

    /**
     * Returns false and leaves the listing alone when the type is unchanged. For example,
     * showFeed("public") twice builds once, and the second call returns false.
     */
    fun showFeed(type: String): Boolean {
        if (typeFeed.value == type) return false
        typeFeed.value = type
        return true
    }

    /**
     * A null id is ignored, so the previous id stays.
     */
    fun setUserId(_userId: String?) {
        if (_userId != null) {
            userId.value = _userId
        }
    }

    fun setGroupId(_groupId: String?, _feedGroup: String?) {
        if (_groupId != null) {
            groupId.value = _groupId
        }

        if (_feedGroup != null) {
            feedGroup.value = _feedGroup
        }
    }

    fun retry() {
        repoResult?.value?.retry?.invoke()
    }

    fun deletePost(name: String) {
        repository.deletePost(name)
    }

    fun addConfetti(item: FeedItem) {
        val card = hashMapOf("type" to "confetti", "targetUserId" to item.userId)

        val disposable = apiService.postComment(item.id, card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the count is bumped locally, for example from 3 to 4. The new
                    // reaction id is stored so removeConfetti can delete it, and updatePost pushes
                    // the changed item back to the repository.
                    item.buttons?.confetti?.count = item.buttons?.confetti?.count!! + 1
                    item.buttons?.confetti?.existingReactionId = it.id
                    repository.updatePost(item)
                }, { error.value = R.string.add_confetti_error })

        autoDispose(disposable, compositeDisposable)
    }

    fun removeConfetti(item: FeedItem, existingId: String) {
        val disposable = apiService.deleteComment(item.id, existingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Undoes addConfetti locally: the count drops by one and the stored reaction
                    // id is cleared.
                    item.buttons?.confetti?.count = item.buttons?.confetti?.count!! - 1
                    item.buttons?.confetti?.existingReactionId = null
                    repository.updatePost(item)
                }, {  })

        autoDispose(disposable, compositeDisposable)
    }

    fun onDelete(itemId: String) {
        val disposable = apiService.deleteActivity(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    info.value = R.string.post_removed_success
                    // The item is removed from the repository only after the server confirms the
                    // deletion.
                    deletePost(itemId)
                }, { error.value = R.string.post_removed_error })

        autoDispose(disposable, compositeDisposable)
    }

    private fun onReport(itemId: String, reason: String?) {
        // When the reason is null, an empty map is sent.
        val map = HashMap<String, String>()
        if (reason != null) {
            map["reason"] = reason
        }

        val disposable = apiService.reportActivity(itemId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    info.value = R.string.post_report_success
                }, { error.value = R.string.post_report_error })

        autoDispose(disposable, compositeDisposable)
    }

    fun onOverflow(action: OverflowAction, reason: String?) {
        // Action types other than these two are ignored.
        when (action.type) {
            "reportPost" -> onReport(action.activityId!!, reason)
            "deletePost" -> onDelete(action.activityId!!)
        }
    }

    override fun onCleared() {
        // Disposes pending calls so their callbacks no longer write to LiveData after the
        // ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Feed type keys passed to showFeed and on to the repository.
         */
        const val PRIVATE_FEED = "user"
        const val PUBLIC_FEED = "public"
        const val GROUP_FEED = "group"
        const val USER_FEED = "other"
    }
}
