/*
 * Tells Dagger how to build the app's shared services: JSON parsing, the Retrofit HTTP client and
 * the API wrapper on top of it, and the repositories, session, analytics, experiment, playback and
 * settings managers. Most providers are @Singleton, so the component builds each once and gives
 * the same instance to every consumer. The unscoped ones run again on every request. Context,
 * OkHttpClient, SharedPreferences and the Room data sources are supplied elsewhere in the graph;
 * they flow through Gson and Retrofit into ApiService, and from there into the repositories and
 * managers that depend on it. Dagger orders construction from these parameter lists, so a
 * provider's inputs are always built before it runs.
 */
package com.weltevia.android.factories

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences

import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.AnalyticsProviderImpl
import com.weltevia.android.factories.data.ActiveGroupManager
import com.weltevia.android.factories.data.ActiveGroupManagerImpl
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ClassRepository
import com.weltevia.android.factories.data.ClassRepositoryImpl
import com.weltevia.android.factories.data.CleanApiService
import com.weltevia.android.factories.data.ContactsProvider
import com.weltevia.android.factories.data.ContactsProviderImpl
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.ExperimentServiceImpl
import com.weltevia.android.factories.data.ExposureManager
import com.weltevia.android.factories.data.ExposureManagerImpl
import com.weltevia.android.factories.data.JodaTimeTypeAdapter
import com.weltevia.android.factories.data.MetadataProvider
import com.weltevia.android.factories.data.MetadataProviderImpl
import com.weltevia.android.factories.data.MusicLicenseManager
import com.weltevia.android.factories.data.MusicLicenseManagerImpl
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.factories.data.OfflineRepositoryImpl
import com.weltevia.android.factories.data.QuestionnaireV3Manager
import com.weltevia.android.factories.data.QuestionnaireV3ManagerImpl
import com.weltevia.android.factories.data.RawApiService
import com.weltevia.android.factories.data.RecentSearchesRepository
import com.weltevia.android.factories.data.RecentSearchesRepositoryImpl
import com.weltevia.android.factories.data.SessionManager
import com.weltevia.android.factories.data.SessionManagerImpl
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.factories.data.UserRepositoryImpl
import com.weltevia.android.factories.data.VisitRepository
import com.weltevia.android.factories.data.VisitRepositoryImpl
import com.weltevia.android.factories.di.ViewModelModule
import com.weltevia.android.features.common.room.RoomDatabaseController
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDataSource
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.features.player.playback.ClassService
import com.weltevia.android.features.player.playback.CurrentClassService
import com.weltevia.android.features.player.playback.DurationManager
import com.weltevia.android.features.player.playback.DurationManagerImpl
import com.weltevia.android.features.workoutlist.filters.FilterRepository
import com.weltevia.android.features.workoutlist.filters.FilterRepositoryImpl
import com.weltevia.android.util.Utils
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Including ViewModelModule means any component that installs this module also gets that module's
 * bindings without listing it separately.
 */
@Module(includes = [ViewModelModule::class])
class AppModule {

    /**
     * Unscoped, so each request reads the resolver from the injected Context again.
     * ContactsProvider below is a singleton and keeps the first one it receives.
     */
    @Provides
    fun providesContentResolver(context: Context): ContentResolver = context.contentResolver

    @Provides
    @Singleton
    fun providesIntentFactory(context: Context): IntentFactory {
        return IntentFactoryImpl(context)
    }

    @Provides
    @Singleton
    fun providesFilterRepository(): FilterRepository {
        return FilterRepositoryImpl()
    }

    @Provides
    @Singleton
    fun providesSkyfitApiEndpoint(): SkyfitApiEndpoint = SkyfitApiEndpoint()

    /**
     * This same Gson goes into the Retrofit converter, so the registered adapter factory handles
     * Joda time types in request and response bodies.
     */
    @Provides
    @Singleton
    fun providesGson(): Gson = GsonBuilder().registerTypeAdapterFactory(JodaTimeTypeAdapter.FACTORY).create()

    @Provides
    @Singleton
    fun providesRetrofit(context: Context, gson: Gson, client: OkHttpClient): Retrofit {
        if ("prod".toLowerCase().contains("alpha")) {
            SkyfitApiEndpoint.prUrl = Utils.getPrUrl(context)
        }

        // The base URL is read when this singleton is first built, and Retrofit keeps its own
        // copy. Later changes to SkyfitApiEndpoint.url do not reach this instance. The call
        // adapter factory lets the API interface return RxJava 2 types.
        return Retrofit.Builder()
                .baseUrl(SkyfitApiEndpoint.url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

    }

    /**
     * Unscoped, so each injection wraps a new RawApiService proxy, created from the singleton
     * Retrofit, in a new CleanApiService. The singletons below each keep the one they got when
     * they were built.
     */
    @Provides
    fun providesApiService(retrofit: Retrofit): ApiService {
        return CleanApiService(retrofit.create(RawApiService::class.java))
    }

    /**
     * Binds the interface to its implementation, which Dagger must be able to construct on its
     * own. This provider adds no scope, so whether one instance is shared depends on how the
     * implementation is annotated.
     */
    @Provides
    fun providesQuestionnaireV3Manager(questionnaire: QuestionnaireV3ManagerImpl): QuestionnaireV3Manager {
        return questionnaire
    }

    /**
     * Same interface-to-implementation binding as above, with the same scoping rule.
     */
    @Provides
    fun providesActiveGroupManager(activeGroupManager: ActiveGroupManagerImpl): ActiveGroupManager {
        return activeGroupManager
    }

    @Provides
    @Singleton
    fun providesClassRepository(apiService: ApiService): ClassRepository {
        return ClassRepositoryImpl(apiService)
    }

    /**
     * Dagger matches provider parameters by type, not by position. Note that the implementation
     * takes the data source first and the API second.
     */
    @Provides
    @Singleton
    fun providesUserRepository(
            apiService: ApiService,
            userSource: WelteviaUserDataSource
            ): UserRepository {
        return UserRepositoryImpl(userSource, apiService)
    }

    @Provides
    @Singleton
    fun providesOfflineRepository(
            context: Context,
            apiService: ApiService,
            offlineSource: OfflineWorkoutDataSource,
            completeSource: OfflineCompletedWorkoutDataSource
    ): OfflineRepository {
        return OfflineRepositoryImpl(
                context,
                apiService,
                offlineSource,
                completeSource
        )
    }

    /**
     * Receives the same UserRepository and VisitRepository singletons that other consumers get, so
     * any state kept in them is shared with the session logic.
     */
    @Provides
    @Singleton
    fun providesSessionManager(
            databaseController: RoomDatabaseController,
            userRepository: UserRepository,
            visitRepository: VisitRepository,
            sharedPreferences: SharedPreferences,
            apiService: ApiService
    ): SessionManager {
        return SessionManagerImpl(
                databaseController,
                userRepository,
                visitRepository,
                sharedPreferences,
                apiService
        )
    }

    @Provides
    @Singleton
    fun providesSubscriptionManager(userRepository: UserRepository): SubscriptionManager {
        return SubscriptionManagerImpl(userRepository)
    }

    /**
     * AppSettings comes from provideAppSettings below. Declaration order inside the module does
     * not matter to Dagger.
     */
    @Provides
    @Singleton
    fun providesStyleManager(apiService: ApiService, appSettings: AppSettings): StyleManager {
        return StyleManagerImpl(apiService, appSettings)
    }

    @Provides
    @Singleton
    fun provideDurationManager(): DurationManager {
        return DurationManagerImpl()
    }

    @Provides
    @Singleton
    fun provideAppSettings(prefs: SharedPreferences): AppSettings {
        return AppSettingsImpl(prefs)
    }

    /**
     * AppsFlyerLib is fetched from its library singleton rather than from the graph.
     * ExperimentService depends on VisitRepository and ExposureManager, so building analytics
     * builds that whole chain first.
     */
    @Provides
    @Singleton
    fun providesAnalyticsProvider(
            context: Context,
            apiService: ApiService,
            experimentService: ExperimentService
    ): AnalyticsProvider {
        return AnalyticsProviderImpl(
                context,
                apiService,
                experimentService,
                AppsFlyerLib.getInstance()
        )
    }

    /**
     * Uses the singleton IntentFactory, so playback builds its intents through the same factory as
     * the rest of the app.
     */
    @Provides
    @Singleton
    fun providesClassService(
            context: Context,
            intentFactory: IntentFactory
    ): ClassService {
        return CurrentClassService(context, intentFactory)
    }

    @Provides
    @Singleton
    fun providesMetadata(): MetadataProvider {
        return MetadataProviderImpl()
    }

    @Provides
    @Singleton
    fun providesMusicLicenseManager(metadataProvider: MetadataProvider): MusicLicenseManager {
        return MusicLicenseManagerImpl(metadataProvider)
    }

    @Provides
    @Singleton
    fun providesContactsProviders(resolver: ContentResolver): ContactsProvider {
        return ContactsProviderImpl(resolver)
    }

    /**
     * The constructor order differs from this parameter list: preferences, visit id source,
     * metadata, then API. The argument types all differ, so a swapped argument would fail to
     * compile.
     */
    @Provides
    @Singleton
    fun providesVisitRepository(
            prefs: SharedPreferences,
            apiService: ApiService,
            metadata: MetadataProvider,
            visitIdDataSource: VisitIdDataSource
    ): VisitRepository {
        return VisitRepositoryImpl(
                prefs,
                visitIdDataSource,
                metadata,
                apiService
        )
    }

    @Provides
    @Singleton
    fun providesExposureManager(
            apiService: ApiService,
            exposureLogDataSource: ExposureLogDataSource
    ): ExposureManager {
        return ExposureManagerImpl(
                apiService,
                exposureLogDataSource
        )
    }

    /**
     * Shares one MetadataProvider with MusicLicenseManager and VisitRepository. It also shares one
     * ExposureManager with any other consumer of that singleton.
     */
    @Provides
    @Singleton
    fun providesExperimentService(
            apiService: ApiService,
            visitRepo: VisitRepository,
            userSource: WelteviaUserDataSource,
            metadataProvider: MetadataProvider,
            exposureManager: ExposureManager
    ): ExperimentService {
        return ExperimentServiceImpl(
                apiService,
                visitRepo,
                userSource,
                metadataProvider,
                exposureManager
        )
    }

    @Provides
    @Singleton
    fun providesRecentSearchesRepository(recentSearchesDataSource: RecentSearchesDataSource ): RecentSearchesRepository {
        return RecentSearchesRepositoryImpl(recentSearchesDataSource)
    }

    /**
     * Consumers must request a String qualified with the same WelteviaTheme name to get this
     * value. An unqualified String request would not match it.
     */
    @Provides
    @Named("WelteviaTheme")
    fun providesWelteviaTheme(): String = "welteviaSpark"
}
