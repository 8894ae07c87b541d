package com.weltevia.android

import android.app.Application

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.AndroidModule
import com.weltevia.android.factories.AppComponent
import com.weltevia.android.factories.AppSettings
import com.weltevia.android.factories.DaggerAppComponent
import com.weltevia.android.factories.RoomModule
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.factories.data.VisitRepository

import javax.inject.Inject

import timber.log.Timber

/**
 * Builds the object graph once per process and injects itself before any screen or HTTP call can
 * run, because the OkHttp interceptor reads [userRepository] and [visitRepository] from here.
 */
open class WelteviaApplication : Application() {

    @Inject lateinit var appSettings: AppSettings
    @Inject lateinit var analyticsProvider: AnalyticsProvider
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var visitRepository: VisitRepository
    @Inject lateinit var styleManager: StyleManager

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        appComponent = DaggerAppComponent.builder()
                .androidModule(AndroidModule(this))
                .roomModule(RoomModule(this))
                .build()
        appComponent.inject(this)

        // Visit ids and styles are fetched in the background so the first screen finds them cached.
        visitRepository.prefetch()
        styleManager.loadStyles()

        if (!appSettings.hasOpenedAppBefore()) {
            appSettings.setHasOpenedAppBefore()
            analyticsProvider.track(ES.s_appOpen)
        }
    }
}
