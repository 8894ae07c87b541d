/*
 * Builds the day screen's ViewModel from the dependencies passed in at construction. Whatever
 * class is requested, create returns a new HCDayViewModel given the same activity, API service,
 * repository, streak manager, agenda, play listener and analytics provider.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.features.healthcoach.MockedAgenda
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager
import com.weltevia.android.listener.OnWorkoutClickListener

class HCDayViewModelModelFactory(
    private val context: Activity,
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val streakManager: HcStreakManager,
    private val mockedAgenda: MockedAgenda,
    private val playListener: OnWorkoutClickListener,
    private val analyticsProvider: AnalyticsProvider
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored and the cast to T is unchecked because of erasure, so asking for
     * another ViewModel type fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return HCDayViewModel(context, apiService, userRepository, streakManager, mockedAgenda, playListener, analyticsProvider) as T
    }

}
