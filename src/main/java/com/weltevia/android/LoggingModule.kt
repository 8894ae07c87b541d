/*
 * Dagger module giving its component one CrashHelper, a CrashlyticsCrashHelper, reused by every
 * injection there.
 */
package com.weltevia.android

import com.weltevia.android.analytics.logging.CrashHelper
import com.weltevia.android.analytics.logging.CrashlyticsCrashHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LoggingModule {

    @Provides
    @Singleton
    fun provideCrashHelper(): CrashHelper = CrashlyticsCrashHelper()
}
