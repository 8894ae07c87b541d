/*
 * Fetches the carousel plans on an IO thread and publishes them on the main thread through
 * LiveData. A failure is published as a string resource instead. The view sets and reads
 * currentPlan, and this class never touches it. One CompositeDisposable holds the request, and
 * onCleared disposes it.
 */
package com.weltevia.android.features.subscribe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.features.carousel.model.CarouselPlans
import com.segment.analytics.Properties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Loads the paywall's plans (v4 carousel plans). currentPlan is the product the plans modal's CTA
 * buys.
 */
class SubscribeFragmentViewModel @Inject constructor(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider
) : ViewModel() {

    val carouselPlans = MutableLiveData<CarouselPlans?>()
    /** A string resource id of the last failure; null means no error. */
    val error = MutableLiveData<Int?>()
    var currentPlan: String? = null

    private val compositeDisposable = CompositeDisposable()

    fun loadCarouselPlans() {
        compositeDisposable.add(apiService.getCarouselV4()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success clears any earlier error first, so after a successful retry observers of
                // error see null.
                error.value = null
                carouselPlans.value = it
                // The paywall screen event is logged only once plans arrive, tagged with the
                // current play source.
                analyticsProvider.screen("subscription", Properties()
                    .putValue("subSource", analyticsProvider.playSource)
                    .putValue("viewType", "carouselPlans"))
            }, {
                // The throwable is dropped. Only the message resource reaches observers, and
                // carouselPlans keeps whatever value it had.
                error.value = R.string.error_connecting_to_weltevia
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels a request still in flight, so its callbacks cannot set LiveData on a
        // cleared view model.
        compositeDisposable.dispose()
    }
}
