/*
 * Builds the class detail view model for ViewModelProvider from dependencies fixed when the
 * factory is constructed. The constructor keeps a possibly null Intent, the repositories,
 * services, Crashlytics and the application Context, and create hands all of them to the
 * ClassDetailViewModel constructor in one call.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.SubscriptionManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ClassRepository
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.factories.data.UserRepository
import com.crashlytics.android.Crashlytics

@Suppress("UNCHECKED_CAST")
class ClassDetailVMFactory(private val intent: Intent?,
                           private val classRepo: ClassRepository,
                           private val userRepo: UserRepository,
                           private val offlineRepo: OfflineRepository,
                           private val subscriptionManager: SubscriptionManager,
                           private val crashlytics: Crashlytics,
                           private val apiService: ApiService,
                           private val analyticsProvider: AnalyticsProvider,
                           val applicationContext: Context,
                           private val experimentService: ExperimentService
)
  : ViewModelProvider.Factory {
  /**
   * modelClass is never read, so every request gets a new ClassDetailViewModel; the cast to T is
   * unchecked, which is why the class suppresses that warning.
   */
  override fun <T : ViewModel?> create(modelClass: Class<T>): T {
    return ClassDetailViewModel(intent, classRepo, userRepo, offlineRepo, subscriptionManager, crashlytics, apiService, analyticsProvider, applicationContext, experimentService) as T
  }
}
