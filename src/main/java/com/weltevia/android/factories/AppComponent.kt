package com.weltevia.android.factories

import com.weltevia.android.WelteviaApplication
import com.weltevia.android.LoggingModule
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.base.ParentDialogFragment
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.common.ui.WorkoutCardViewModel
import com.weltevia.android.features.player.MusicService
import com.weltevia.android.util.DownloadsUtil

import dagger.Component

import javax.inject.Singleton

/**
 * Defines the abstract interface for our AppComponent. It is implemented by Dagger at compile time.
 */
// Singleton annotation adheres to an application lifecycle
@Singleton
// Definition of a Dagger component that adds info from the different modules to the graph.
@Component(
        modules = arrayOf(
                AppModule::class,
                AndroidModule::class,
                LoggingModule::class,
                NetworkModule::class,
                RoomModule::class
        )
)

interface AppComponent {

    /**
     * This tells Dagger that [WelteviaApplication] requests injection so the graph needs to
     * satisfy all the dependencies of the fields that [WelteviaApplication] is requesting.
     */
    fun inject(target: WelteviaApplication)

    /**
     * Members injection uses the static type passed in. A subclass handed in as ParentActivity
     * gets only the fields declared on ParentActivity and its supertypes.
     */
    fun inject(target: ParentActivity)

    fun inject(target: ParentFragment)

    fun inject(target: ParentDialogFragment)

    fun inject(viewModel: WorkoutCardViewModel)

    fun inject(downloader: DownloadsUtil.WorkoutClassDownloadUpdater)

    fun inject(target: MusicService)
}
