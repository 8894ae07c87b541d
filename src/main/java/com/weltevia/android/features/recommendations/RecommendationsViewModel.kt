/*
 * Loads the user's recommendation set and exposes loading, error and result as LiveData for
 * RecommendationsActivity. Each call first resets error and raises loading. On success it
 * publishes the set, logs each of the set's experiments as exposed on the recommendation screen,
 * and sends a screen event with the set id and workout count. On failure it lowers loading and
 * raises error. Subscriptions collect in one CompositeDisposable that onCleared clears.
 */
package com.weltevia.android.features.recommendations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.features.common.data.models.RecommendationExperiment
import com.segment.analytics.Properties

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class RecommendationsViewModel @Inject constructor(
        private val apiService: ApiService,
        private val analyticsProvider: AnalyticsProvider,
        private val experimentService: ExperimentService
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val recommendations = MutableLiveData<UserRecommendations>()
    val error = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    fun loadRecommendations() {
        loading.value = true
        // error goes back to false so that a new load starts from a clean state; observers see
        // false before the outcome arrives.
        error.value = false
        disposables.add(apiService.getUserWorkoutRecommendationsV1()
                .subscribe({
                    loading.value = false
                    recommendations.value = it
                    // The set was built under these experiments, and the user now sees it.
                    it.experiments.forEach { experiment ->
                        experimentService.logExposedExperiment(experiment, RecommendationExperiment.RECOMMENDATION_SCREEN)
                    }
                    // count is the size of the workout list, so an empty set reports 0.
                    analyticsProvider.screen(ES.s_recommendationList, Properties()
                            .putValue("recommendationSetId", it.recommendationSetId)
                            .putValue("count", it.workouts.size))
                }, {
                    Timber.e(it, "RecommendationsViewModel.loadRecommendations")
                    loading.value = false
                    error.value = true
                }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
