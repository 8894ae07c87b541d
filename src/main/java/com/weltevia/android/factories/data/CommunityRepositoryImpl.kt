package com.weltevia.android.factories.data

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.comments.CommentBoundaryCallback
import com.weltevia.android.features.community.repository.comments.CommentsDatabase
import com.weltevia.android.features.community.repository.feed.FeedBoundaryCallback
import com.weltevia.android.features.community.repository.feed.FeedGroupDatabase
import com.weltevia.android.features.community.repository.feed.FeedPrivateDatabase
import com.weltevia.android.features.community.repository.feed.FeedPublicDatabase
import com.weltevia.android.features.community.repository.feed.FeedUserDatabase
import com.weltevia.android.features.community.repository.util.Listing
import com.weltevia.android.features.community.repository.util.NetworkState
import com.weltevia.android.util.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

class CommunityRepositoryImpl(
  val feedPrivate: FeedPrivateDatabase, val feedPublic: FeedPublicDatabase,
  val feedUser: FeedUserDatabase, val feedGroup: FeedGroupDatabase,
  val comments: CommentsDatabase, val compositeDisposable: CompositeDisposable,
  private val apiService: ApiService
) : CommunityRepository {

  /**
   * A single thread runs every database write in the order it was queued, so a clear queued before
   * an insert always runs first.
   */
  internal val DISK_IO = Executors.newSingleThreadExecutor()
  /**
   * Five threads are shared by all boundary callbacks created here for their paging network
   * requests.
   */
  private val NETWORK_IO = Executors.newFixedThreadPool(5)

  /**
   * insert List of [item] into [Db] right in one transaction
   */
  override fun insertFeedIntoDb(items: List<FeedItem>?, type: String) {
    // A null list writes nothing and opens no transaction.
    items ?: return
    // "user" goes to the private table and "other" to the user table. Any other type string writes
    // nothing.
    when(type) {
      "public" -> feedPublic.runInTransaction {
        feedPublic.dao().insert(items)
      }
      "user" -> feedPrivate.runInTransaction {
        feedPrivate.dao().insert(items)
      }
      "group" -> feedGroup.runInTransaction {
        feedGroup.dao().insert(items)
      }
      "other" -> feedUser.runInTransaction {
        feedUser.dao().insert(items)
      }
    }
  }

  /**
   * insert List of [item] into [Db] right in one transaction
   */
  override fun insertCommentsIntoDb(items: List<Comment>?, postId: String) {
    items ?: return
    // The post id is stamped onto the caller's objects before insert, so the rows match the
    // comments(postId) query that feeds the paged list.
    for (comment in items) {
      comment.postId = postId
    }
    comments.runInTransaction {
      comments.dao().insert(items)
    }
  }

  /**
   * when we refresh all the feeds, we simply delete posts and comments.
   */
  override fun cleanDB() {
    // Each table is cleared in its own transaction, so a failure part way leaves earlier tables
    // already empty.
    DISK_IO.execute {
      feedPrivate.runInTransaction { feedPrivate.dao().clearDb() }
      feedPublic.runInTransaction { feedPublic.dao().clearDb() }
      feedUser.runInTransaction { feedUser.dao().clearDb() }
      feedGroup.runInTransaction { feedGroup.dao().clearDb() }
      comments.runInTransaction { comments.dao().clearDb() }
    }
  }

  /**
   * when we refresh the comments, we simply delete comments.
   */
  override fun cleanComments() {
    DISK_IO.execute {
      comments.runInTransaction { comments.dao().clearDb() }
    }
  }

  /**
   * when we clean up the user feed
   */
  override fun cleanUserDB() {
    DISK_IO.execute {
      feedUser.runInTransaction { feedUser.dao().clearDb() }
    }
  }

  /**
   * when we clean up the group feed
   */
  override fun cleanGroupDB() {
    DISK_IO.execute {
      feedGroup.runInTransaction { feedGroup.dao().clearDb() }
    }
  }

  /**
   * [delete] Post from DB
   */
  override fun deletePost(id: String) {
    DISK_IO.execute {
      feedPrivate.runInTransaction { feedPrivate.dao().deletePost(id) }
      feedPublic.runInTransaction { feedPublic.dao().deletePost(id) }
      feedGroup.runInTransaction { feedGroup.dao().deletePost(id) }
    }
  }

  /**
   * [update] Post into DB
   */
  override fun updatePost(item: FeedItem) {
    DISK_IO.execute {
      feedPrivate.runInTransaction { feedPrivate.dao().update(item) }
      feedPublic.runInTransaction { feedPublic.dao().update(item) }
      feedUser.runInTransaction { feedUser.dao().update(item) }
      feedGroup.runInTransaction { feedGroup.dao().update(item) }
    }
  }

  /**
   * [insert] Post into DB
   */
  override fun insertPost(item: FeedItem) {
    DISK_IO.execute {
      feedPrivate.runInTransaction { feedPrivate.dao().insert(item) }
      feedPublic.runInTransaction { feedPublic.dao().insert(item) }
      feedGroup.runInTransaction { feedGroup.dao().insert(item) }
    }
  }

  /**
   * [delete] Comment from DB
   */
  override fun deleteComment(id: String) {
    DISK_IO.execute {
      comments.runInTransaction { comments.dao().deleteComment(id) }
    }
  }

  /**
   * [update] Comment into DB
   */
  override fun updateComment(item: Comment) {
    DISK_IO.execute {
      comments.runInTransaction { comments.dao().update(item) }
    }
  }

  /**
   * [insert] Comment into DB
   */
  override fun insertComment(item: Comment) {
    DISK_IO.execute {
      comments.runInTransaction { comments.dao().insert(item) }
    }
  }

  /**
   * When refresh is called, we simply run a fresh network request and when it arrives, clear
   * the database table and insert all new items in a transaction.
   * <p>
   * Since the PagedList already uses a database bound data source, it will automatically be
   * updated after the database transaction is finished.
   */
  @MainThread
  override fun refreshFeed(typeFeed: String,
                           userId: String?,
                           groupId: String?,
                           feedGroupId: String?): LiveData<NetworkState> {
    val networkState = MutableLiveData<NetworkState>()

    // This is set synchronously because the method runs on the main thread, so the caller sees
    // LOADING before any request starts.
    networkState.value = NetworkState.LOADING

    // If the user or group ids are null, the request falls through to the general feed call below.
    // That branch only writes for "public" or "user".
    if(typeFeed == "other" && userId != null) {
      val disposable: Disposable = apiService.getUserFeed(userId, "").subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            // The success callback runs on the main thread, so the database work moves to DISK_IO.
            // Clearing and inserting in one transaction means the paged list never sees an empty
            // table between the two steps.
            DISK_IO.execute {
              feedUser.runInTransaction {
                feedUser.dao().clearDb()
                insertFeedIntoDb(it.feedItems, typeFeed)
              }
              // postValue is needed here because this runs on DISK_IO. It is only reached after
              // the transaction has finished.
              networkState.postValue(NetworkState.LOADED)
            }
          }, {
            // Errors are delivered on the main thread, so setValue is allowed.
            networkState.setValue(NetworkState.error(
                "Couldn't get feed, please try again"))
          })

      // The subscription is tied to the shared compositeDisposable, so clearing it drops requests
      // still in flight.
      disposable.autoDispose(compositeDisposable)
    } else if(typeFeed == "group" && groupId != null && feedGroupId != null) {
      val disposable: Disposable = apiService.getFeedGroup(feedGroupId, groupId,
              "")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            DISK_IO.execute {
              feedGroup.runInTransaction {
                feedGroup.dao().clearDb()
                insertFeedIntoDb(it.feedItems, typeFeed)
              }
              networkState.postValue(NetworkState.LOADED)
            }
          }, {
            networkState.setValue(NetworkState.error(
                "Couldn't get feed, please try again"))
          })

      disposable.autoDispose(compositeDisposable)
    } else {
      val disposable: Disposable = apiService.getFeed(typeFeed, "").subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            DISK_IO.execute {
              // The outer transaction and the insert's own transaction use the same database, so
              // they commit together.
              when(typeFeed) {
                "public" -> feedPublic.runInTransaction {
                  feedPublic.dao().clearDb()
                  insertFeedIntoDb(it.feedItems, typeFeed)
                }
                "user" -> feedPrivate.runInTransaction {
                  feedPrivate.dao().clearDb()
                  insertFeedIntoDb(it.feedItems, typeFeed)
                }
              }
              networkState.postValue(NetworkState.LOADED)
            }
          }, {
            networkState.setValue(NetworkState.error(
                "Couldn't get feed, please try again"))
          })

      disposable.autoDispose(compositeDisposable)
    }

    return networkState
  }

  /**
   * When refresh is called, we simply run a fresh network request and when it arrives, clear
   * the database table and insert all new items in a transaction.
   * <p>
   * Since the PagedList already uses a database bound data source, it will automatically be
   * updated after the database transaction is finished.
   */
  @MainThread
  override fun refreshComments(postId: String): LiveData<NetworkState> {
    val networkState = MutableLiveData<NetworkState>()

    networkState.value = NetworkState.LOADING

    val disposable: Disposable = apiService.getComments(postId, "comment", "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          DISK_IO.execute {
            // Comments are cleared and reinserted in one transaction, so observers never see the
            // list half refreshed.
            comments.runInTransaction {
              comments.dao().clearDb()
              insertCommentsIntoDb(it.comments, postId)
            }
            networkState.postValue(NetworkState.LOADED)
          }
        }, {
          networkState.setValue(NetworkState.error(
            "Couldn't get feed, please try again"))
        })

    disposable.autoDispose(compositeDisposable)

    return networkState
  }

  /**
   * Returns a [Listing] of the feed of the given type.
   */
  @MainThread
  override fun getFeed(
    typeFeed: String,
    userId: String?, groupId: String?,
    feedGroupId: String?, isEmptyFeed: MutableLiveData<Boolean>): Listing<FeedItem> {

    val boundaryCallback =
        FeedBoundaryCallback(typeFeed, userId, groupId, feedGroupId, apiService, {
          list, feedType -> insertFeedIntoDb(list, feedType)
        }, NETWORK_IO, isEmptyFeed)

    // we are using a mutable live data to trigger refresh requests which eventually calls
    // refresh method and gets a new live data. Each refresh request by the user becomes a newly
    // dispatched data in refreshTrigger
    val refreshTrigger = MutableLiveData<Unit>()

    // switchMap starts a new refreshFeed call for each trigger and stops forwarding the previous
    // call's LiveData.
    val refreshState = Transformations.switchMap(refreshTrigger) {
      refreshFeed(typeFeed, userId, groupId, feedGroupId)
    }

    // Any type other than "user", "group" or "other" reads the public table.
    val livePagedList = if(typeFeed == "user") {
      feedPrivate.dao().posts().toLiveData(pageSize = 25,
          boundaryCallback = boundaryCallback)
    } else if(typeFeed == "group") {
      feedGroup.dao().posts().toLiveData(pageSize = 25,
          boundaryCallback = boundaryCallback)
    } else if(typeFeed == "other") {
      feedUser.dao().posts().toLiveData(pageSize = 25,
          boundaryCallback = boundaryCallback)
    } else {
      feedPublic.dao().posts().toLiveData(pageSize = 25,
          boundaryCallback = boundaryCallback)
    }

    // This reports only boundary page loads. Refresh progress comes through refreshState.
    val networkState = boundaryCallback.networkState

    // Each assignment dispatches again even when the value is unchanged, so repeated refreshes
    // each start a new request. Retry delegates to the boundary callback's helper to rerun failed
    // loads.
    return Listing(pagedList = livePagedList, networkState = networkState,
        refresh = { refreshTrigger.value = null },
        refreshState = refreshState, retryState = {
          boundaryCallback.helper.retryAllFailed()
        })
  }

  /**
   * Returns a [Listing] of the comments of the given post.
   */
  @MainThread
  override fun getComments(postId: String): Listing<Comment> {

    val boundaryCallback =
        CommentBoundaryCallback(postId, apiService, {
          list, postId ->  insertCommentsIntoDb(list, postId)
        }, NETWORK_IO)

    // we are using a mutable live data to trigger refresh requests which eventually calls
    // refresh method and gets a new live data. Each refresh request by the user becomes a newly
    // dispatched data in refreshTrigger
    val refreshTrigger = MutableLiveData<Unit>()

    // As with the feed, only the newest refreshComments result is forwarded.
    val refreshState = Transformations.switchMap(refreshTrigger) {
      refreshComments(postId)
    }

    val livePagedList = comments.dao().comments(postId).toLiveData(pageSize = 25,
        boundaryCallback = boundaryCallback)

    val networkState = boundaryCallback.networkState

    return Listing(pagedList = livePagedList, networkState = networkState,
        refresh = { refreshTrigger.value = null },
        refreshState = refreshState, retryState = {
          boundaryCallback.helper.retryAllFailed()
        })
  }
}
