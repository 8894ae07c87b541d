/*
 * Keeps the active group challenge in memory and in a JSON file under the app's files directory,
 * so lookups keep working between syncs. sync fetches the challenge from ApiService and, on
 * success, stores it in both places. Reads use the memory copy first and parse the file when
 * memory is empty. Both workout lookups go through that same property, so before any sync or saved
 * file they return 0 and false.
 */
package com.weltevia.android.factories.data

import android.content.Context
import com.weltevia.android.util.autoDispose
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActiveGroupManagerImpl @Inject constructor(
    private val context: Context,
    private val apiService: ApiService
) : ActiveGroupManager {
    /**
     * Set by serialize after a sync and by deserialize after a file read; it stays null until one
     * of them succeeds.
     */
    private var cached: GroupChallengeData? = null

    private val gson: Gson = Gson()

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun sync() {
        var disposable: Disposable? = null
        val subscription = apiService
            .getActiveGroupChallenge()
            .subscribe({
                serialize(it)
                disposable?.let { d -> compositeDisposable.remove(d) }
            }, {
                Timber.e("Failed to cache active group")
                disposable?.let { d -> compositeDisposable.remove(d) }
            })
        disposable = subscription
        // If the Single finishes during subscribe, the callbacks still see disposable as null and
        // cannot remove it, but the returned subscription is already disposed, so it is left out
        // of the composite.
        if (!subscription.isDisposed) {
            subscription.autoDispose(compositeDisposable)
        }
    }

    // Sample payload parsed by getMockedData()
    val mock: String =
        "{\n" +
        "  \"groupChallengeId\": 12,\n" +
        "  \"title\": \"Mars Marathon\",\n" +
        "  \"minimumDaysPerWeek\": 5,\n" +
        "  \"groupChallengeBucketId\": 0,\n" +
        "  \"teamName\": \"\",\n" +
        "  \"state\": \"pending\",\n" +
        "  \"currentScore\": 0,\n" +
        "  \"theme\": {\n" +
        "    \"cardColor\": \"\",\n" +
        "    \"backgroundGradient\": {\n" +
        "      \"topColor\": \"\",\n" +
        "      \"bottomColor\": \"\"\n" +
        "    }\n" +
        "  },\n" +
        "  \"validUntil\": \"\",\n" +
        "  \"challengeWorkouts\": {}\n" +
        "}"

    private fun getMockedData(): Single<GroupChallengeData> {
        val action = SingleOnSubscribe<GroupChallengeData> {
            val result = Gson().fromJson(mock, GroupChallengeData::class.java)
            it.onSuccess(result)
        }
        return Single.create(action)
    }

    override val groupChallengeData: GroupChallengeData?
        get() {
            // While cached is null, every read reopens the file, so lookups made before a
            // successful read touch disk each time.
            return cached ?: deserialize()
        }

    override fun getWorkoutChallengePoints(workoutId: String): Int {
        // Matches the entry's workoutId field, not the map key, and counts only entries whose
        // isEligibleForPoints is exactly true. A null flag or no match gives 0.
        groupChallengeData?.challengeWorkouts?.let { map ->
            map
                .values
                .toList()
                .filter { it.workoutId == workoutId && it.isEligibleForPoints == true }
                .map { it.points }
                .firstOrNull()?.let {
                return it
            }
        }
        return 0
    }

    override fun isWorkoutInChallenge(workoutId: String): Boolean {
        groupChallengeData?.challengeWorkouts?.let { map ->
            map
                .filterKeys { it == workoutId }
                .let {
                    return it.isNotEmpty()
                }
        }
        return false
    }

    private fun serialize(data: GroupChallengeData) {
        Timber.d("serialize $data")
        cached = data

        File(context.filesDir, CACHE_FILE_NAME).writeText(gson.toJson(data))
    }

    private fun deserialize(): GroupChallengeData? {
        Timber.d("deserialize")
        try {
            val file = File(context.filesDir, CACHE_FILE_NAME)
            if (file.exists()) {
                val json = file.readText()
                cached = gson.fromJson(json, GroupChallengeData::class.java)

                return cached
            } else {
                Timber.d("cache file does not exist")
            }
        } catch (e: Exception) {
            // Read and parse failures are logged here and null is returned, so the getter's
            // callers never see the exception.
            e.printStackTrace()
            Timber.e("Error reading cache file")
        }
        return null
    }

    companion object {
        private const val CACHE_FILE_NAME = "active_group_cache.json"
    }
}
