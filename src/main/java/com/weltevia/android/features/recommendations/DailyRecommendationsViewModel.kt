package com.weltevia.android.features.recommendations

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.segment.analytics.Properties

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class DailyRecommendationsViewModel @Inject constructor(
        context: Context,
        private val apiService: ApiService,
        private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val recommendations = MutableLiveData<DailyRecommendations>()
    private val disposables = CompositeDisposable()

    /**
     * Loads the workouts the query of the plan item asks for; without a query nothing is asked.
     */
    fun loadData(queryString: String?, itemType: String?) {
        val query = queryString ?: return
        loading.value = true
        disposables.add(apiService.getDailyRecommendations(query)
                .subscribe({
                    loading.value = false
                    recommendations.value = it
                }, {
                    Timber.e(it, "DailyRecommendationsViewModel.loadData %s", itemType)
                    loading.value = false
                    recommendations.value = DailyRecommendations(Header(null, null), "", "", emptyList())
                }))
    }

    fun logRecommendationsList(itemType: String?) {
        analyticsProvider.screen("coachRecommendations", Properties().putValue("itemType", itemType))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
