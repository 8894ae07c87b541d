/*
 * Binds Android-level objects for the dependency graph, all derived from the Application passed
 * in.
 */
package com.weltevia.android.factories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.weltevia.android.features.onboarding.model.PackageMetaData

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Android-level bindings: the application Context, the default preferences, the package's
 * version code and the facade over system services.
 */
@Module
class AndroidModule(private val application: Application) {

    /**
     * Only this binding is scoped as a singleton; the other methods run again on every request.
     */
    @Provides
    @Singleton
    fun providesContext(): Context = application

    @Provides
    fun providesSharedPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    fun providesVersionCode(context: Context): PackageMetaData {
        // Reads the deprecated int version code; flags 0 asks for no extra package data.
        @Suppress("DEPRECATION")
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        return PackageMetaData.with(versionCode)
    }

    /**
     * Each request gets a new facade instance wrapping the Context.
     */
    @Provides
    fun providesAndroidFacade(context: Context): AndroidFacade = AndroidFacadeImpl(context)
}
