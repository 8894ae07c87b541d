/*
 * Holds the screen state for one challenge. loadChallenge stores the challenge and bucket ids,
 * fetches the detail from ApiService and spreads each part into its own LiveData for the view to
 * observe. quitGroup and the log methods reuse the stored ids, so they must follow loadChallenge.
 * A successful quit syncs ActiveGroupManager and then sets quited. Analytics events carry the ids
 * plus the loggingContext from the last successful load, and every subscription goes into one
 * CompositeDisposable that is cleared in onCleared.
 */
package com.weltevia.android.features.challenges.details

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ActiveGroupManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.util.autoDispose
import com.google.gson.Gson
import com.segment.analytics.Properties
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

private const val TAG = "ClassDetailViewModel"

class ChallengeDetailViewModel @Inject constructor(
    private val context: Context,
    private val apiService: ApiService,
    private val activeGroupManager: ActiveGroupManager,
    private val userRepository: UserRepository,
    private val analyticsProvider: AnalyticsProvider,
    val experimentService: ExperimentService
) : ViewModel() {

    /**
     * Both ids are kept from the last loadChallenge call and reused by quitGroup and every
     * analytics method.
     */
    private var challengeId: String? = null
    private var bucketId: String? = null

    val dataList = MutableLiveData<List<com.github.vivchar.rendererrecyclerviewadapter.ViewModel>>()
    val informationSheetSections = MutableLiveData<List<com.github.vivchar.rendererrecyclerviewadapter.ViewModel>>()
    val header = MutableLiveData<ChallengeHeader>()
    val footer = MutableLiveData<ChallengeFooter>()
    val feed = MutableLiveData<ChallengeFeed>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val quited = MutableLiveData<Boolean>()

    /**
     * Extra analytics properties from the last loaded detail. They are merged after the fixed
     * keys, so a key such as challenge-id in this map overwrites the fixed value.
     */
    private var loggingContext: HashMap<String, String>? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Passing showProgress as false gives a silent refresh: it skips both the loading flag and the
     * screen-view event.
     */
    fun loadChallenge(challengeId: String, bucketId: String?, showProgress: Boolean = true) {
        this.challengeId = challengeId
        this.bucketId = bucketId

        if (showProgress) {
            loading.value = true
        }
        getData()
            .subscribe({
                Timber.d("data loaded: $it")

                loggingContext = it.loggingContext

                // Footer, feed and information sheets keep their previous values when the response
                // omits them. Body sections and header are always replaced, even by null.
                it.footer?.let { footer.value = it }
                dataList.value = it.bodySections
                header.value = it.header
                it.feed?.let { feed.value = it }
                it.informationSheetSections?.let { informationSheetSections.value = it }

                if (showProgress) {
                    loading.value = false
                    // The screen event fires only after a visible load, so silent refreshes do not
                    // log new views.
                    logChallengeScreen()
                }
            }, {
                it.printStackTrace()
                // On failure, error is raised. Loading is cleared only if this call set it.
                if (showProgress) {
                    loading.value = false
                }
                error.value = true
            })
            .autoDispose(compositeDisposable)
    }

    private fun getData(): Single<ChallengeDetail> {
        return apiService.getGroupChallenge(challengeId.toString(), bucketId)
    }

    internal fun mockedCall(): ChallengeDetail {
        return context.assets.open("challenges_details_all.json")
            .bufferedReader().use { it.readText() }.let {
                Gson().fromJson(it, ChallengeDetailRaw::class.java).sanitize()
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops every load and quit subscription, so no callback updates LiveData after
        // the ViewModel is cleared.
        compositeDisposable.dispose()
    }

    fun quitGroup() {
        // postValue queues the update onto the main thread, so it works from whichever thread the
        // API callback runs on.
        loading.postValue(true)

        apiService
            .quitGroupChallenge(challengeId.toString())
            .subscribe({
                // Active-group state is refreshed before quited tells the view that the user has
                // left.
                activeGroupManager.sync()
                loading.postValue(false)
                quited.postValue(true)
            }, {
                // A failed quit only clears the spinner; error and quited are left unchanged.
                loading.postValue(false)
            })
            .autoDispose(compositeDisposable)
    }

    fun logChallengeScreen() {
        // No screen event is sent until a header has loaded.
        if (header.value == null) return
        analyticsProvider.screen(
            "team-challenge",
            Properties().apply {
                put("challenge-id", challengeId)
                bucketId?.let { put("bucket-id", it) }
                loggingContext?.let { this.putAll(it) }
            }
        )
    }

    /**
     * The program-info and info-sheet events use the same properties as the screen event and
     * differ only in event name.
     */
    fun logChallengeProgramInfo() {
        analyticsProvider.track(
            "team-challenge-program-info",
            Properties().apply {
                put("challenge-id", challengeId)
                bucketId?.let { put("bucket-id", it) }
                loggingContext?.let { this.putAll(it) }
            }
        )
    }

    fun logChallengeInfoSheet() {
        analyticsProvider.track(
            "team-challenge-info",
            Properties().apply {
                put("challenge-id", challengeId)
                bucketId?.let { put("bucket-id", it) }
                loggingContext?.let { this.putAll(it) }
            }
        )
    }

    fun logChallengeQuit(attempt: Boolean) {
        analyticsProvider.track(
            "team-challenge-quit",
            Properties().apply {
                put("challenge-id", challengeId)
                bucketId?.let { put("bucket-id", it) }
                loggingContext?.let { this.putAll(it) }
                put("status", when {
                    attempt -> "success"
                    else -> "attempt"
                })
            }
        )
    }
}
