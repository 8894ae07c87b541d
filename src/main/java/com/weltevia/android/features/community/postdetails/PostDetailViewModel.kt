/*
 * Backs a post detail screen. It loads one feed item, pages that post's comments through the
 * repository, and runs delete, report, comment, edit and confetti requests against the API.
 * Setting postId drives a chain of LiveData transformations, so comments, networkState and
 * refreshState follow whichever listing the repository returns for that id. Every request
 * subscribes on the io scheduler, observes on the main thread and joins a shared
 * CompositeDisposable that onCleared disposes. Results reach the view only through the
 * MutableLiveData fields, and successful changes are written back to the repository so cached
 * lists stay in step.
 */
package com.weltevia.android.features.community.postdetails

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.CommunityRepository
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.OverflowAction
import com.weltevia.android.features.community.repository.SingleId
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.notEmpty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class PostDetailViewModel constructor(private val apiService: ApiService, private val repository: CommunityRepository, private val itemId: String) : ViewModel() {

  //paging comments
  val postId = MutableLiveData<String>()
  /**
   * repoResult is recomputed once per postId change. The three switchMaps below then re-subscribe
   * to the new listing's LiveData, so the view stops receiving data from the previous post.
   */
  private val repoResult = Transformations.map(postId) {
    repository.getComments(it)
  }
  val comments = Transformations.switchMap(repoResult) { it.pagedList }!!
  val networkState = Transformations.switchMap(repoResult) { it.networkState }!!
  val refreshState = Transformations.switchMap(repoResult) { it.refreshState }!!
  private val compositeDisposable = CompositeDisposable()
  var info: MutableLiveData<Int> = MutableLiveData()
  var error: MutableLiveData<Int> = MutableLiveData()
  var postEnabled: MutableLiveData<Boolean> = MutableLiveData()
  var isLoading: MutableLiveData<Boolean> = MutableLiveData()
  var apiError: MutableLiveData<Throwable> = MutableLiveData()
  var editingComment: MutableLiveData<Comment> = MutableLiveData()
  var detail: MutableLiveData<FeedItem> = MutableLiveData()
  var clearField: MutableLiveData<Boolean> = MutableLiveData()
  var deletedPost: MutableLiveData<Boolean> = MutableLiveData()
  var commentSent: MutableLiveData<SingleId> = MutableLiveData()
  var commentEdited: MutableLiveData<Comment> = MutableLiveData()
  var refreshPost: MutableLiveData<Boolean> = MutableLiveData()

  init {
    postEnabled.value = false
  }

  /**
   * Returns false when the id is already shown. This skips re-emitting postId, which would
   * otherwise call getComments again and replace the paged list.
   */
  fun showComments(id: String): Boolean {
    if (postId.value == id) return false
    postId.value = id
    return true
  }

  fun retry() {
    // Does nothing until a postId has been set, because repoResult has no value before then.
    repoResult?.value?.retry?.invoke()
  }

  /**
   * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
   * one. The callers here run on the main thread. The refresh fires 1000 ms later.
   */
  fun refreshComments() {
    val handler = Handler()
    handler.postDelayed({
      repoResult.value?.refresh?.invoke()
    }, 1000)
  }

  /**
   * On success the post is removed from the repository before deletedPost fires, so lists backed
   * by the repository drop it. isLoading is cleared in both branches.
   */
  fun onDelete(itemId: String) {
    autoDispose(apiService.deleteActivity(itemId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          isLoading.value = false
          info.value = R.string.post_removed_success
          repository.deletePost(itemId)
          deletedPost.value = true
        }, {
          isLoading.value = false
          apiError.value = it
          error.value = R.string.post_removed_error
        }), compositeDisposable)
  }

  fun onReport(postId: String, reason: String?) {
    val params = HashMap<String, String>()
    // A null reason sends an empty map instead of a "reason" key.
    reason?.let { params["reason"] = it }
    autoDispose(apiService.reportActivity(postId, params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          isLoading.value = false
          info.value = R.string.post_report_success
        }, {
          isLoading.value = false
          apiError.value = it
          error.value = R.string.post_report_error
        }), compositeDisposable)
  }

  /**
   * Only marks the comment as being edited. The request itself is sent later by sendReaction,
   * which checks editingComment to choose an edit over a new post.
   */
  fun onEditComment(comment: Comment) {
    editingComment.value = comment
    repository.updateComment(comment)
  }

  /**
   * itemId here is the constructor's post id, not a parameter.
   */
  fun onDeleteComment(commentId: String) {
    autoDispose(apiService.deleteComment(itemId, commentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          isLoading.value = false
          info.value = R.string.comment_removed_success
          repository.deleteComment(commentId)
          // Lowers the post's comment count, for example from 5 to 4, then saves the post. detail
          // must already be loaded and the comment count must be non-null, or the !! throws inside
          // the callback.
          detail.value!!.let { activity ->
            val commentButton = activity.buttons?.comment
            commentButton?.count = activity.buttons?.comment?.count!! - 1
          }
          repository.updatePost(detail.value!!)

          // Clearing editingComment makes the next sendReaction post a new comment instead of
          // editing the deleted one.
          editingComment.value = null
          editingComment.value = null
          postEnabled.value = true
          clearField.value = true

        }, {
          isLoading.value = false
          apiError.value = it
          error.value = R.string.comment_removed_error
        }), compositeDisposable)
  }

  fun onReportComment(commentId: String, reason: String?) {
    val params = HashMap<String, String>()
    reason?.let { params["reason"] = it }
    autoDispose(apiService.reportComment(itemId, commentId, params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          isLoading.value = false
          info.value = R.string.comment_report_success
        }, {
          isLoading.value = false
          apiError.value = it
          error.value = R.string.comment_report_error
        }), compositeDisposable)
  }

  /**
   * Confetti is posted as a comment of type "confetti" addressed to the item's author. The
   * returned id is stored as existingReactionId so removeConfetti can later delete that exact
   * comment.
   */
  fun addConfetti(item: FeedItem) {
    val params = HashMap<String, String>()
    params["type"] = "confetti"
    params["targetUserId"] = item.userId
    autoDispose(apiService.postComment(item.id, params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // For example, a count of 2 becomes 3. The FeedItem is changed in place and then
          // republished through detail.
          item.buttons?.confetti?.count = item.buttons?.confetti?.count!! + 1
          item.buttons?.confetti?.existingReactionId = it.id
          repository.updatePost(item)
          detail.value = item
          refreshPost.value = true
        }, {
          error.value = R.string.add_confetti_error
        }), compositeDisposable)
  }

  /**
   * existingId is the reaction id that addConfetti saved. On failure only apiError is set, and the
   * count is left unchanged.
   */
  fun removeConfetti(item: FeedItem, existingId: String) {
    autoDispose(apiService.deleteComment(item.id, existingId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          item.buttons?.confetti?.count = item.buttons?.confetti?.count!! - 1
          item.buttons?.confetti?.existingReactionId = null
          repository.updatePost(item)
          detail.value = item
          refreshPost.value = true
        }, {
          apiError.value = it
        }), compositeDisposable)
  }

  /**
   * Turns postEnabled off while a request is in flight, and each success and failure branch turns
   * it back on. An edit is sent when editingComment is set, and a new comment otherwise.
   */
  fun sendReaction(reaction: String) {
    isLoading.value = true
    postEnabled.value = false
    val params = HashMap<String, String>()
    params["type"] = "comment"
    params["body"] = reaction
    // targetUserId is added only once detail has loaded.
    detail.value?.let {
      params["targetUserId"] = it.userId
    }
    editingComment.value?.let { comment ->
      autoDispose(apiService.editComment(itemId, comment.id, params)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            isLoading.value = false
            editingComment.value = null
            postEnabled.value = true
            clearField.value = true
            // The same Comment instance is updated, published and saved, so the view and the
            // repository share the new body.
            comment.body = reaction
            commentEdited.value = comment
            repository.updateComment(comment)
          }, {
            isLoading.value = false
            postEnabled.value = true
            apiError.value = it
            error.value = R.string.edit_comment_error
          }), compositeDisposable)
    } ?: run {
      autoDispose(apiService.postComment(itemId, params)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ id ->
            refreshComments()
            // refreshComments has just scheduled a paged-list refresh 1000 ms later, so the new
            // comment appears after this state is updated.
            commentSent.value = id
            isLoading.value = false
            postEnabled.value = true
            clearField.value = true
            // Raises the comment count, for example from 4 to 5. It needs a loaded detail and a
            // non-null count.
            detail.value!!.let { activity ->
              val commentButton = activity.buttons?.comment
              commentButton?.count = activity.buttons?.comment?.count!! + 1
            }
            repository.updatePost(detail.value!!)

          }, {
            postEnabled.value = true
            isLoading.value = false
            apiError.value = it
            error.value = R.string.send_comment_error
          }), compositeDisposable)
    }
  }

  /**
   * Text made only of whitespace trims to an empty string before it reaches notEmpty.
   */
  fun checkIsValid(it: String) {
    postEnabled.value = it.trim().toString().notEmpty()
  }


  /**
   * A response without a feedItem, or any failure, is treated as the post being gone, and
   * deletedPost is set.
   */
  fun loadDetail(itemId: String) {
    isLoading.value = true
    autoDispose(apiService.getActivity(itemId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          isLoading.value = false
          it.feedItem?.let {
            repository.updatePost(it)
            detail.value = it
          } ?: run { deletedPost.value = true }
        }, {
          isLoading.value = false
          apiError.value = it
          deletedPost.value = true
        }), compositeDisposable)
  }

  /**
   * Unknown action types are ignored. For the two handled types, activityId must be non-null.
   */
  fun onOverflow(action: OverflowAction, reason: String?) {
    when (action.type) {
      "deletePost" -> onDelete(action.activityId!!)
      "reportPost" -> onReport(action.activityId!!, reason)
    }
  }

  /**
   * Only the report and delete actions need commentId. The edit action uses the passed Comment.
   */
  fun onOverflowComment(comment: Comment, action: OverflowAction, reason: String?) {
    when (action.type) {
      "editComment" -> onEditComment(comment)
      "reportComment" -> onReportComment(action.commentId!!, reason)
      "deleteComment" -> onDeleteComment(action.commentId!!)
    }
  }

  /**
   * Disposing ends all subscriptions, so pending API callbacks no longer write to this ViewModel's
   * LiveData.
   */
  override fun onCleared() {
    super.onCleared()
    compositeDisposable.dispose()
  }
}
