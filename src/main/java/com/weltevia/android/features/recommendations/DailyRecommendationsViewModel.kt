/*
 * Fetches the recommended workouts for one query on an IO thread and publishes progress and result
 * as LiveData that the screen observes on the main thread. loading goes to true before the request
 * and back to false on success or failure. A failure leaves recommendations as it was and shows a
 * short toast. Each request joins one CompositeDisposable, which onCleared disposes so that no
 * callback reaches the LiveData after the ViewModel is gone.
 */
package com.weltevia.android.features.recommendations

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.data.ApiService
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Loads the workouts recommended for one daily plan item (the query string of its action).
 */
class DailyRecommendationsViewModel @Inject constructor(
    private val context: Context,
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val recommendations = MutableLiveData<DailyRecommendations>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Without a query there is nothing to ask for, so nothing is loaded.
     */
    fun loadData(query: String?, itemType: String?) {
        // A null query returns before loading is touched, so the progress state stays as it was.
        if (query == null) return
        loading.value = true
        compositeDisposable.add(apiService.getDailyRecommendations(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                recommendations.value = it
            }, {
                Timber.e(it, "Recommendations for %s", itemType)
                loading.value = false
                Toast.makeText(context, R.string.error_connecting_to_weltevia, Toast.LENGTH_SHORT).show()
            }))
    }

    fun logRecommendationsList(itemType: String?) {
        // Sends a screen event whose item-type property carries the given type, which may be null.
        analyticsProvider.screen(ES.s_daily_recommendationList, Properties().putValue("item-type", itemType))
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
