/*
 * Holds the state of the post composer and sends the finished post to the server. Setting the body
 * or the photo choice recomputes nextEnabled. sendPost or editPost then gathers the fields into a
 * request map, calls ApiService off the main thread and reports the outcome through isLoading,
 * isDone or apiError. Taggables are fetched once, when the ViewModel is constructed.
 */
package com.weltevia.android.features.community.postcreation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.CommunityRepository
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.community.postcreation.tags.model.PostTag
import com.weltevia.android.features.community.postcreation.tags.model.Taggable
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.util.notEmpty

import android.os.Handler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PostViewModel @Inject constructor(
  private val communityRepository: CommunityRepository,
  private val apiService: ApiService
) : ViewModel() {

  /**
   * Set through setBody; sent as the body field of both create and edit requests whenever it is
   * not null.
   */
  var postBody: String? = null

  var isLoading: MutableLiveData<Boolean> = MutableLiveData()
  var apiError: MutableLiveData<Throwable> = MutableLiveData()
  /**
   * Receives the id of the created or edited item once the request succeeds.
   */
  var isDone: MutableLiveData<String> = MutableLiveData()
  var nextEnabled: MutableLiveData<Boolean> = MutableLiveData()
  var isEditing: MutableLiveData<Boolean> = MutableLiveData()
  /**
   * workout and completedDuration are read only by sendPost; editPost sends neither.
   */
  internal var workout: WorkoutClass? = null
  internal var completedDuration: Long = 0
  var taggableData = MutableLiveData<List<Taggable>>()
  private val compositeDisposable = CompositeDisposable()

  /**
   * Either flag alone is enough to enable the next action; see isPostValid.
   */
  private var isPhotoValid: Boolean = false
  private var isBodyValid: Boolean = false

  init {
    loadTaggables()
  }

  override fun onCleared() {
    // Disposing stops pending request callbacks from touching LiveData after the ViewModel has
    // been cleared.
    compositeDisposable.dispose()
    super.onCleared()
  }

  fun hasPickedPicture(hasPickedOne: Boolean) {
    isPhotoValid = hasPickedOne
    isPostValid()
  }

  fun sendPost(
      image: String?,
      photoWidth: Int?,
      photoHeight: Int?,
      withDelay: Boolean,
      tags: List<PostTag>,
      bucketId: String?
  ) {
    // Next is disabled while the request runs so the same post is not submitted twice; the error
    // path turns it back on.
    isLoading.value = true
    nextEnabled.value = false
    val map = HashMap<String, Any>()
    image?.run {
      map.put("photo", this)
    }
    photoWidth?.run {
      map.put("photoWidth", this)
    }
    photoHeight?.run {
      map.put("photoHeight", this)
    }
    postBody?.run {
      map.put("body", this)
    }
    workout?.id?.run {
      map.put("workoutId", this)
    }
    // completedDuration is always sent, as a string, so a post with no workout still carries "0".
    map.put(
        "completedDuration", completedDuration.toString()
    )
    bucketId?.let {
      map["bucketId"] = bucketId
    }
    // An empty tag list leaves the key out rather than sending an empty list.
    if (tags.isNotEmpty()) {
      map["tags"] = tags
    }

    compositeDisposable
        .add(
            apiService.postActivity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { singleId ->
                      Handler().postDelayed(
                          {
                            // The Handler binds to the main looper because observeOn already moved
                            // this callback there; withDelay holds the result back 1500 ms before
                            // isDone fires.
                            isLoading.value = false
                            isDone.value = singleId.itemId
                          }, if (withDelay) 1500L else 0L
                      )
                    },
                    { error ->
                      isLoading.value = false
                      // Re-enabling next lets the user retry with the same content.
                      nextEnabled.value = true
                      apiError.value = error
                    })
        )
  }

  fun editPost(
      itemId: String,
      image: String?,
      photoWidth: Int?,
      photoHeight: Int?,
      remove: Boolean,
      tags: List<PostTag>,
      bucketId: String?
  ) {
    isLoading.value = true
    nextEnabled.value = false
    val map = HashMap<String, Any>()
    image?.run {
      map.put("photo", this)
    }
    photoWidth?.run {
      map.put("photoWidth", this)
    }
    photoHeight?.run {
      map.put("photoHeight", this)
    }
    // The removal flag is sent as the string "true", and only when set, so an edit that keeps the
    // photo omits it.
    if (remove) {
      map.put("removePhoto", "true")
    }
    postBody?.run {
      map.put("body", this)
    }
    if (tags.isNotEmpty()) {
      map["tags"] = tags
    }
    bucketId?.let {
      map["bucketId"] = it
    }
    compositeDisposable
        .add(
            apiService.editActivity(itemId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { updated: FeedItem ->
                      isLoading.value = false
                      isDone.value = updated.id
                      // Pushes the server's updated item into the repository so cached feed data
                      // reflects the edit.
                      communityRepository.updatePost(updated)
                    },
                    { error ->
                      isLoading.value = false
                      nextEnabled.value = true
                      apiError.value = error
                    })
        )
  }

  fun setBody(body: String) {
    postBody = body
    // The stored text is checked with notEmpty; posting then needs either a valid body or a picked
    // photo.
    isBodyValid = postBody.notEmpty()
    isPostValid()
  }

  private fun isPostValid() {
    // Example: no photo and no valid body gives false; picking a photo makes it true regardless of
    // the body.
    nextEnabled.value = isPhotoValid || isBodyValid
  }

  private fun loadTaggables() {
    compositeDisposable.add(
        apiService.getTaggables()
            .subscribe(
                {
                  // No schedulers are set on this stream, so postValue hands results to LiveData
                  // from whatever thread the stream emits on.
                  taggableData.postValue(it)
                },
                {
                  // On failure observers get an empty list instead of an error, so the tag picker
                  // simply shows nothing.
                  taggableData.postValue(listOf())
                }
            )
    )
  }
}
