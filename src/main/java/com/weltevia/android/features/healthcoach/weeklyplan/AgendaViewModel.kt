/*
 * Loads the weekly agenda for AgendaActivity and reports it to analytics. Each loadAgenda call
 * adds a new subscription to compositeDisposable without cancelling earlier ones. All of them are
 * disposed in onCleared, so results that arrive after the ViewModel is gone are dropped. A
 * successful load publishes to agenda and logs a screen event, and logAttempt tracks taps on the
 * edit button.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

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
import javax.inject.Inject

class AgendaViewModel @Inject constructor(val apiService: ApiService, private val analyticsProvider: AnalyticsProvider) : ViewModel() {
    var agenda: MutableLiveData<Agenda> = MutableLiveData()
    var error: MutableLiveData<Int> = MutableLiveData()
    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * The agenda is fetched off the main thread and delivered on it. A failure posts a string
     * resource id to error.
     */
    fun loadAgenda(fromOnboarding: Boolean) {
        compositeDisposable.add(apiService.getAgendaWeekly()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    agenda.value = it
                    logEvent(it, fromOnboarding)
                }, { _ ->
                    error.value = R.string.error_connecting_to_weltevia
                }))
    }

    /**
     * goal is the first detail's value, or an empty string when details is null or empty;
     * workout-days is the second detail's value when at least two exist, otherwise the number 0.
     * For details [Goal: "Run", Days: "3"] this sends goal "Run" and workout-days "3".
     */
    private fun logEvent(it: Agenda, fromOnboarding: Boolean) {
        analyticsProvider.screen("weekly-plan", Properties().apply {
            putValue("goal", it.details?.firstOrNull()?.value ?: "")
            putValue("workout-days", if (it.details != null && it.details!!.size > 1) it.details?.get(1)?.value else 0)
            putValue(ES.p_click_source, if(fromOnboarding) "onboarding" else "nav")
        })
    }

    fun logAttempt() {
        analyticsProvider.track("weekly-plan-edit", Properties().apply {
            putValue("status", "attempt")
        })
    }
}
