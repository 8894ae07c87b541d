/*
 * Builds ProgramDetailsViewModel for ViewModelProvider from the API service, program id and title,
 * analytics provider and nullable Crashlytics given at construction. create ignores modelClass and
 * casts without a check, so asking for another class fails only where the result is used.
 */
package com.weltevia.android.features.programs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.data.ApiService
import com.crashlytics.android.Crashlytics

class ProgramDetailsVMFactory(
    private val apiService: ApiService,
    private val programId: String,
    private val programTitle: String,
    private val analyticsProvider: AnalyticsProvider,
    private val crashlytics: Crashlytics?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ProgramDetailsViewModel(
            apiService,
            programId,
            programTitle,
            analyticsProvider,
            crashlytics
        ) as T
    }
}
