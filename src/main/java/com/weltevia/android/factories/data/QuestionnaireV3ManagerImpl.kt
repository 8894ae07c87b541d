/*
 * Keeps questionnaire answers that the server has not yet accepted in a JSON file in the app's
 * files directory and submits them through ApiService. sendCachedData reads that file and hands
 * its contents to submitQueue. When ParentActivity.isOffline is true, submitQueue only writes the
 * queue to the file; otherwise it posts the queue and then rewrites the file with whatever is
 * still unsent. Pending subscriptions stay in compositeDisposable until their callback runs.
 */
package com.weltevia.android.factories.data

import android.content.Context

import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.onboarding.questionnaireV2.DataResponse
import com.weltevia.android.features.onboarding.questionnaireV2.UserAnswersResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class QuestionnaireV3ManagerImpl @Inject constructor(
    private val context: Context,
    private val apiService: ApiService,
) : QuestionnaireV3Manager {

    private val gson = Gson()
    private val compositeDisposable = CompositeDisposable()
    override fun sendCachedData() {
        Timber.d("sendCachedData")
        if (!ParentActivity.isOffline) {
            val cachedData = deserializeResponses()
            if (cachedData.isNotEmpty()) {
                Timber.d("sendCachedData ${cachedData.size}")
                submitQueue(cachedData.toMutableList())
            } else {
                Timber.d("cache is empty")
            }
        } else {
            Timber.d("sendCachedData not executed, we are offline")
        }
    }

    override fun submitQueue(
        submitionQueue: MutableList<DataResponse>
    ) {
        if (ParentActivity.isOffline) {
            serializeResponses(submitionQueue)
            return
        }
        // Snapshot of the items sent in this request, so that on success only these are removed
        // and items added to the mutable list meanwhile stay queued.
        val executingData = submitionQueue.toList()
        Timber.d("Push queue: ${submitionQueue.size}")

        // Assigned only after subscribe returns; a callback that runs before that finds null and
        // skips removal from compositeDisposable.
        var disposable: Disposable? = null
        val subscription = apiService
                .sendOnboardingQuestionnaireFormV3(
                    UserAnswersResponse(
                        executingData
                    )
                )
                .subscribe(
                    {
                        executingData.forEach {
                            // Each remove takes out the first equal element, so duplicates are
                            // removed once per copy sent.
                            submitionQueue.remove(it)
                        }
                        // Rewrites the file with the leftover items; an empty queue is written as
                        // an empty JSON array.
                        serializeResponses(submitionQueue)
                        Timber.d("Answers submitted, on queue: ${submitionQueue.size}")
                        disposable?.let { d -> compositeDisposable.remove(d) }
                    },
                    {
                        Timber.d("Error submitting , queue: ${submitionQueue.size}")
                        // On failure the whole queue, including the items just tried, is kept for
                        // a later attempt.
                        serializeResponses(submitionQueue)
                        disposable?.let { d -> compositeDisposable.remove(d) }
                    }
                )
        disposable = subscription
        // A subscription whose callback already ran synchronously reports disposed and is not
        // added.
        if (!subscription.isDisposed) {
            compositeDisposable.add(subscription)
        }
    }

    fun serializeResponses(submitionQueue: List<DataResponse>) {
        Timber.d("serializeResponses ${submitionQueue.size}")
        val file = File(context.filesDir, CACHE_FILE_NAME)
        // writeText replaces earlier content, so the file holds only the last queue written.
        file.writeText(gson.toJson(submitionQueue))
    }

    private fun deserializeResponses(): List<DataResponse> {
        val TAG = "deserializeResponses"
        Timber.d(TAG)
        return try {
            val file = File(context.filesDir, CACHE_FILE_NAME)
            if (file.exists()) {
                val json = file.readText()
                val listType = object : TypeToken<List<DataResponse>>() {}.type
                val cacheContent: List<DataResponse> = gson.fromJson(json, listType)
                cacheContent
            } else {
                Timber.d("cache file does not exist")
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("Error reading cache file")
            emptyList()
        }
    }

    companion object {
        const val CACHE_FILE_NAME = "questionnaire_cache.json"
    }
}
