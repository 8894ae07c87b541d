/*
 * Builds each Room database once from the Context passed to the constructor and wraps each
 * database's DAO in a data source. Six of those sources are combined into a
 * RoomDatabaseController, and the five community databases plus ApiService are combined into a
 * CommunityRepository. Every provider is @Singleton, so within one component each database file is
 * backed by a single RoomDatabase instance that every consumer shares. Dagger builds a database
 * before the data source or repository that takes it as a parameter. Every builder calls
 * allowMainThreadQueries, so Room does not throw when its DAOs are queried on the UI thread.
 */
package com.weltevia.android.factories

import android.content.Context

import androidx.room.Room

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.CommunityRepository
import com.weltevia.android.factories.data.CommunityRepositoryImpl
import com.weltevia.android.features.common.room.RoomDatabaseController
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDataSource
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDatabase
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDatabase
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDatabase
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDatabase
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDatabase
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDatabase
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDatabase
import com.weltevia.android.features.community.repository.comments.CommentsDatabase
import com.weltevia.android.features.community.repository.feed.FeedGroupDatabase
import com.weltevia.android.features.community.repository.feed.FeedPrivateDatabase
import com.weltevia.android.features.community.repository.feed.FeedPublicDatabase
import com.weltevia.android.features.community.repository.feed.FeedUserDatabase

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

/**
 * The context is kept for the module's whole lifetime and handed to every databaseBuilder call, so
 * it must be available before the first provider runs.
 */
@Module
class RoomModule(private val context: Context) {

    /**
     * Dagger fills each parameter from the singleton providers below, so the controller holds the
     * same data source instances as any other injection site. The exposure log source is provided
     * separately and is not part of the controller.
     */
    @Singleton
    @Provides
    fun provideDatabaseController(
        userSource: WelteviaUserDataSource,
        offlineSource: OfflineWorkoutDataSource,
        completeSource: OfflineCompletedWorkoutDataSource,
        infoSource: WorkoutInfoDataSource,
        visitIdSource: VisitIdDataSource,
        recentSearchesSource: RecentSearchesDataSource
    ): RoomDatabaseController {
        return RoomDatabaseController(
            userSource,
            offlineSource,
            completeSource,
            infoSource,
            visitIdSource,
            recentSearchesSource
        )
    }

    @Singleton
    @Provides
    fun providesWelteviaUserDatabase(): WelteviaUserDatabase {
        // Renaming "welteviaUsers" opens a new, empty file. The migrations must chain 1→5 with no
        // gaps. No destructive fallback is set, so Room throws on open when a step for an
        // installed version is missing.
        return Room.databaseBuilder(context, WelteviaUserDatabase::class.java, "welteviaUsers")
            .addMigrations(
                WelteviaUserDatabase.MIGRATION_1_2, WelteviaUserDatabase.MIGRATION_2_3,
                WelteviaUserDatabase.MIGRATION_3_4, WelteviaUserDatabase.MIGRATION_4_5
            )
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun provideWelteviaUserDataSource(database: WelteviaUserDatabase): WelteviaUserDataSource {
        return WelteviaUserDataSource(database.welteviaUserDao())
    }

    @Singleton
    @Provides
    fun providesOfflineWorkoutDatabase(): OfflineWorkoutDatabase {
        // The list covers upgrades from version 1 through 9. Each step must exist: a device on
        // version 3 runs 3_4 through 8_9, six steps in order. With no destructive fallback, a gap
        // makes Room throw when the database is first opened.
        return Room.databaseBuilder(
            context,
            OfflineWorkoutDatabase::class.java,
            "offlineWorkouts"
        ).addMigrations(
            OfflineWorkoutDatabase.MIGRATION_1_2,
            OfflineWorkoutDatabase.MIGRATION_2_3,
            OfflineWorkoutDatabase.MIGRATION_3_4,
            OfflineWorkoutDatabase.MIGRATION_4_5,
            OfflineWorkoutDatabase.MIGRATION_5_6,
            OfflineWorkoutDatabase.MIGRATION_6_7,
            OfflineWorkoutDatabase.MIGRATION_7_8,
            OfflineWorkoutDatabase.MIGRATION_8_9
        ).allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesOfflineWorkoutDataSource(database: OfflineWorkoutDatabase): OfflineWorkoutDataSource {
        // The data source only receives the DAO, so it never sees the database or its migrations.
        return OfflineWorkoutDataSource(database.offlineWorkoutDao())
    }

    @Singleton
    @Provides
    fun providesOfflineCompletedWorkoutDatabase(): OfflineCompletedWorkoutDatabase {
        // These migrations carry a different prefix from the others but chain the same way, 1→2→3.
        // Raising the database version without adding the next step makes Room throw on open for
        // existing installs.
        return Room.databaseBuilder(
            context,
            OfflineCompletedWorkoutDatabase::class.java,
            "offlineCompletedWorkouts"
        ).addMigrations(
            OfflineCompletedWorkoutDatabase.OFFLINE_COMPLETE_MIGRATION_1_2,
            OfflineCompletedWorkoutDatabase.OFFLINE_COMPLETE_MIGRATION_2_3
        ).allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesOfflineCompletedWorkoutDataSource(database: OfflineCompletedWorkoutDatabase): OfflineCompletedWorkoutDataSource {
        return OfflineCompletedWorkoutDataSource(database.offlineCompletedDao())
    }

    @Singleton
    @Provides
    fun providesExposureLogDatabase(): ExposureLogDatabase {
        // No migrations are registered and there is no destructive fallback. Raising
        // ExposureLogDatabase's version therefore makes Room throw on open for any device that
        // already has this file.
        return Room.databaseBuilder(context, ExposureLogDatabase::class.java, "exposureLogOfflineDatabase")
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesExposureLogDataSource(database: ExposureLogDatabase): ExposureLogDataSource {
        return ExposureLogDataSource(database.exposureLogDao())
    }

    @Singleton
    @Provides
    fun providesWorkoutInfoDatabase(): WorkoutInfoDatabase {
        // The single migration covers installs at version 1 only. Any later version bump needs a
        // further migration added here.
        return Room.databaseBuilder(context, WorkoutInfoDatabase::class.java, "workoutInfos")
            .addMigrations(WorkoutInfoDatabase.MIGRATION_1_2)
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesWorkoutInfoRepository(database: WorkoutInfoDatabase): WorkoutInfoDataSource {
        // Dagger matches providers by return type, not by method name, so this satisfies any
        // request for WorkoutInfoDataSource.
        return WorkoutInfoDataSource(database.workoutInfoDao())
    }

    @Singleton
    @Provides
    fun providesVisitIdDatabase(): VisitIdDatabase {
        // As with the exposure log, there are no migrations, so a version bump without one fails
        // on open for existing installs.
        return Room.databaseBuilder(context, VisitIdDatabase::class.java, "visitIds")
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesVisitIdRepository(database: VisitIdDatabase): VisitIdDataSource {
        return VisitIdDataSource(database.visitIdDao())
    }

    @Singleton
    @Provides
    fun providesRecentSearchesDatabase(): RecentSearchesDatabase {
        // Same rule as visitIds: this file has no migration path at all.
        return Room.databaseBuilder(context, RecentSearchesDatabase::class.java, "recentSearches")
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesRecentSearchesRepository(database: RecentSearchesDatabase): RecentSearchesDataSource {
        return RecentSearchesDataSource(database.recentSearchesDao())
    }

    @Singleton
    @Provides
    fun providesFeedPublicDatabase(): FeedPublicDatabase {
        // Room's builder accumulates migrations across addMigrations calls, so these two calls
        // register both steps, exactly as one call with two arguments would.
        return Room.databaseBuilder(context, FeedPublicDatabase::class.java, "feedPublic")
            .addMigrations(FeedPublicDatabase.MIGRATION_1_2)
            .addMigrations(FeedPublicDatabase.MIGRATION_2_3)
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesFeedPrivateDatabase(): FeedPrivateDatabase {
        // Each feed database gets its own file name, so its tables and versions are tracked
        // separately from the other feeds.
        return Room.databaseBuilder(context, FeedPrivateDatabase::class.java, "feedPrivate")
            .addMigrations(FeedPrivateDatabase.MIGRATION_1_2)
            .addMigrations(FeedPrivateDatabase.MIGRATION_2_3)
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesFeedUserDatabase(): FeedUserDatabase {
        // The chain 1→2→3 here must be extended in step with any version change to
        // FeedUserDatabase.
        return Room.databaseBuilder(context, FeedUserDatabase::class.java, "feedUser")
            .addMigrations(FeedUserDatabase.MIGRATION_1_2)
            .addMigrations(FeedUserDatabase.MIGRATION_2_3)
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesFeedGroupDatabase(): FeedGroupDatabase {
        // Same two-step chain as the other feed databases, kept in a separate file named
        // feedGroup.
        return Room.databaseBuilder(context, FeedGroupDatabase::class.java, "feedGroup")
            .addMigrations(FeedGroupDatabase.MIGRATION_1_2)
            .addMigrations(FeedGroupDatabase.MIGRATION_2_3)
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesCommentsDatabase(): CommentsDatabase {
        // Only the 1→2 step is registered, so existing installs can upgrade only as far as version
        // 2 without a further migration.
        return Room.databaseBuilder(context, CommentsDatabase::class.java, "comments")
            .addMigrations(CommentsDatabase.MIGRATION_1_2)
            .allowMainThreadQueries()
            .build()
    }

    @Singleton
    @Provides
    fun providesCommunityRepository(
        feedPrivate: FeedPrivateDatabase,
        feedPublic: FeedPublicDatabase,
        feedUser: FeedUserDatabase,
        feedGroup: FeedGroupDatabase,
        comments: CommentsDatabase,
        apiService: ApiService
    ): CommunityRepository =
        CommunityRepositoryImpl(feedPrivate, feedPublic, feedUser, feedGroup, comments, CompositeDisposable(), apiService)
}
