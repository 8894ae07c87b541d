/*
 * Builds the app's object graph with Dagger. A builder collects five modules. The constructor
 * turns each module method and constructor-injected class into a Provider. Seven inject methods
 * then fill the fields of the application, base activity, fragment, dialog fragment, music
 * service, download updater and workout card view model. Providers are created in dependency
 * order, and most are wrapped in DoubleCheck, so each such object is made on first request and
 * then shared for the life of this component; the rest are rebuilt on each request. ViewModel
 * providers go into a class-keyed map that backs a single cached ViewModelProvider.Factory, and
 * none of the provided objects exists until the first inject call or factory request.
 */
package com.weltevia.android.factories;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.weltevia.android.WelteviaApplication;
import com.weltevia.android.WelteviaApplication_MembersInjector;
import com.weltevia.android.LoggingModule;
import com.weltevia.android.LoggingModule_ProvideCrashHelperFactory;
import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.analytics.logging.CrashHelper;
import com.weltevia.android.base.ParentActivity;
import com.weltevia.android.base.ParentActivity_MembersInjector;
import com.weltevia.android.base.ParentDialogFragment;
import com.weltevia.android.base.ParentDialogFragment_MembersInjector;
import com.weltevia.android.base.ParentFragment;
import com.weltevia.android.base.ParentFragment_MembersInjector;
import com.weltevia.android.factories.data.ActiveGroupManager;
import com.weltevia.android.factories.data.ActiveGroupManagerImpl;
import com.weltevia.android.factories.data.ActiveGroupManagerImpl_Factory;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ClassRepository;
import com.weltevia.android.factories.data.CommunityRepository;
import com.weltevia.android.factories.data.ContactsProvider;
import com.weltevia.android.factories.data.ExperimentService;
import com.weltevia.android.factories.data.ExposureManager;
import com.weltevia.android.factories.data.MetadataProvider;
import com.weltevia.android.factories.data.MusicLicenseManager;
import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.factories.data.QuestionnaireV3Manager;
import com.weltevia.android.factories.data.QuestionnaireV3ManagerImpl;
import com.weltevia.android.factories.data.QuestionnaireV3ManagerImpl_Factory;
import com.weltevia.android.factories.data.RecentSearchesRepository;
import com.weltevia.android.factories.data.SessionManager;
import com.weltevia.android.factories.data.UserRepository;
import com.weltevia.android.factories.data.VisitRepository;
import com.weltevia.android.factories.di.WelteviaViewModelFactory;
import com.weltevia.android.factories.di.WelteviaViewModelFactory_Factory;
import com.weltevia.android.features.category.v2.CategoryViewModel;
import com.weltevia.android.features.category.v2.CategoryViewModel_Factory;
import com.weltevia.android.features.challenges.details.ChallengeDetailViewModel;
import com.weltevia.android.features.challenges.details.ChallengeDetailViewModel_Factory;
import com.weltevia.android.features.challenges.details.GroupMembersViewModel;
import com.weltevia.android.features.challenges.details.GroupMembersViewModel_Factory;
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel;
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel_Factory;
import com.weltevia.android.features.common.room.RoomDatabaseController;
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDataSource;
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDatabase;
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource;
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDatabase;
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource;
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDatabase;
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource;
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDatabase;
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource;
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDatabase;
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource;
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDatabase;
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource;
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDatabase;
import com.weltevia.android.features.common.ui.WorkoutCardViewModel;
import com.weltevia.android.features.common.ui.WorkoutCardViewModel_MembersInjector;
import com.weltevia.android.features.community.notifications.NotificationsViewModel;
import com.weltevia.android.features.community.notifications.NotificationsViewModel_Factory;
import com.weltevia.android.features.community.postcreation.PostViewModel;
import com.weltevia.android.features.community.postcreation.PostViewModel_Factory;
import com.weltevia.android.features.community.profile.CreateProfileViewModel;
import com.weltevia.android.features.community.profile.CreateProfileViewModel_Factory;
import com.weltevia.android.features.community.repository.comments.CommentsDatabase;
import com.weltevia.android.features.community.repository.feed.FeedGroupDatabase;
import com.weltevia.android.features.community.repository.feed.FeedPrivateDatabase;
import com.weltevia.android.features.community.repository.feed.FeedPublicDatabase;
import com.weltevia.android.features.community.repository.feed.FeedUserDatabase;
import com.weltevia.android.features.healthcoach.MockedAgenda;
import com.weltevia.android.features.healthcoach.MockedAgenda_Factory;
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager;
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager_Factory;
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanViewModel;
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanViewModel_Factory;
import com.weltevia.android.features.healthcoach.habits.HabitViewModel;
import com.weltevia.android.features.healthcoach.habits.HabitViewModel_Factory;
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutViewModel;
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutViewModel_Factory;
import com.weltevia.android.features.healthcoach.weeklyplan.AgendaViewModel;
import com.weltevia.android.features.healthcoach.weeklyplan.AgendaViewModel_Factory;
import com.weltevia.android.features.onboarding.model.PackageMetaData;
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2ViewModel;
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2ViewModel_Factory;
import com.weltevia.android.features.player.MusicService;
import com.weltevia.android.features.player.MusicService_MembersInjector;
import com.weltevia.android.features.player.playback.ClassService;
import com.weltevia.android.features.player.playback.DurationManager;
import com.weltevia.android.features.recommendations.DailyRecommendationsViewModel;
import com.weltevia.android.features.recommendations.DailyRecommendationsViewModel_Factory;
import com.weltevia.android.features.recommendations.RecommendationsViewModel;
import com.weltevia.android.features.recommendations.RecommendationsViewModel_Factory;
import com.weltevia.android.features.subscribe.SubscribeFragmentViewModel;
import com.weltevia.android.features.subscribe.SubscribeFragmentViewModel_Factory;
import com.weltevia.android.features.summary.SummaryViewModel;
import com.weltevia.android.features.summary.SummaryViewModel_Factory;
import com.weltevia.android.features.workoutlist.filters.FilterRepository;
import com.weltevia.android.util.DownloadsUtil;
import com.weltevia.android.util.DownloadsUtil_WorkoutClassDownloadUpdater_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds providers rather than instances, so building this injector in initialize creates
   * nothing; the five dependencies are resolved only when inject(WelteviaApplication) runs.
   */
  private MembersInjector<WelteviaApplication> welteviaApplicationMembersInjector;

  /**
   * Cached, so every dependent that asks for a Context gets the same object. It is the root of
   * most chains below, which is why it is assigned first.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Not cached: each get() calls the AndroidModule method again with the cached Context. No
   * SharedPreferences instance is stored in this component.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<AppSettings> provideAppSettingsProvider;

  private Provider<Gson> providesGsonProvider;

  /**
   * Not cached and read only when the user-secret interceptor is created.
   */
  private Provider<String> providesWelteviaThemeProvider;

  private Provider<Interceptor> provideUserSecretInjectorProvider;

  private Provider<Interceptor> provideMockDataInjectorProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  /**
   * Not cached: each get() calls the AppModule method again. The Retrofit it is given stays the
   * one cached instance, so repeated calls share the same client and converter.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private Provider<MetadataProvider> providesMetadataProvider;

  private Provider<VisitIdDatabase> providesVisitIdDatabaseProvider;

  private Provider<VisitIdDataSource> providesVisitIdRepositoryProvider;

  private Provider<VisitRepository> providesVisitRepositoryProvider;

  private Provider<WelteviaUserDatabase> providesWelteviaUserDatabaseProvider;

  private Provider<WelteviaUserDataSource> provideWelteviaUserDataSourceProvider;

  private Provider<ExposureLogDatabase> providesExposureLogDatabaseProvider;

  private Provider<ExposureLogDataSource> providesExposureLogDataSourceProvider;

  private Provider<ExposureManager> providesExposureManagerProvider;

  private Provider<ExperimentService> providesExperimentServiceProvider;

  private Provider<AnalyticsProvider> providesAnalyticsProvider;

  private Provider<UserRepository> providesUserRepositoryProvider;

  private Provider<StyleManager> providesStyleManagerProvider;

  private Provider<OfflineWorkoutDatabase> providesOfflineWorkoutDatabaseProvider;

  private Provider<OfflineWorkoutDataSource> providesOfflineWorkoutDataSourceProvider;

  private Provider<OfflineCompletedWorkoutDatabase>
      providesOfflineCompletedWorkoutDatabaseProvider;

  private Provider<OfflineCompletedWorkoutDataSource>
      providesOfflineCompletedWorkoutDataSourceProvider;

  private Provider<OfflineRepository> providesOfflineRepositoryProvider;

  /**
   * Despite its name, this provider yields PackageMetaData, built from the Context on every get()
   * because it is not cached.
   */
  private Provider<PackageMetaData> providesVersionCodeProvider;

  private Provider<IntentFactory> providesIntentFactoryProvider;

  private Provider<ClassService> providesClassServiceProvider;

  private Provider<MusicLicenseManager> providesMusicLicenseManagerProvider;

  private Provider<ClassRepository> providesClassRepositoryProvider;

  private Provider<FilterRepository> providesFilterRepositoryProvider;

  private Provider<WorkoutInfoDatabase> providesWorkoutInfoDatabaseProvider;

  private Provider<WorkoutInfoDataSource> providesWorkoutInfoRepositoryProvider;

  private Provider<RecentSearchesDatabase> providesRecentSearchesDatabaseProvider;

  /**
   * Room-level data source for recent searches. The AppModule-level RecentSearchesRepository
   * further down wraps this provider and carries the suffix 2 only to keep the two field names
   * apart.
   */
  private Provider<RecentSearchesDataSource> providesRecentSearchesRepositoryProvider;

  private Provider<RoomDatabaseController> provideDatabaseControllerProvider;

  private Provider<SessionManager> providesSessionManagerProvider;

  private Provider<SubscriptionManager> providesSubscriptionManagerProvider;

  private Provider<DurationManager> provideDurationManagerProvider;

  private Provider<AndroidFacade> providesAndroidFacadeProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<ContentResolver> providesContentResolverProvider;

  private Provider<ContactsProvider> providesContactsProvidersProvider;

  private Provider<RecentSearchesRepository> providesRecentSearchesRepositoryProvider2;

  private Provider<FeedPrivateDatabase> providesFeedPrivateDatabaseProvider;

  private Provider<FeedPublicDatabase> providesFeedPublicDatabaseProvider;

  private Provider<FeedUserDatabase> providesFeedUserDatabaseProvider;

  private Provider<FeedGroupDatabase> providesFeedGroupDatabaseProvider;

  private Provider<CommentsDatabase> providesCommentsDatabaseProvider;

  private Provider<CommunityRepository> providesCommunityRepositoryProvider;

  /**
   * Unscoped provider: each get() constructs a new CategoryViewModel. The bind field below holds
   * the same object, re-typed for the ViewModel map.
   */
  private Provider<CategoryViewModel> categoryViewModelProvider;

  private Provider<ViewModel> bindCategoryViewModelProvider;

  private Provider<RecommendationsViewModel> recommendationsViewModelProvider;

  private Provider<ViewModel> bindRecommendationsViewModelProvider;

  private Provider<PostViewModel> postViewModelProvider;

  private Provider<ViewModel> bindPostViewModelProvider;

  /**
   * The concrete manager is cached here, while the interface-typed provider below passes it
   * through AppModule without caching of its own.
   */
  private Provider<QuestionnaireV3ManagerImpl> questionnaireV3ManagerImplProvider;

  private Provider<QuestionnaireV3Manager> providesQuestionnaireV3ManagerProvider;

  private Provider<QuestionnaireV2ViewModel> questionnaireV2ViewModelProvider;

  private Provider<ViewModel> bindQuestionnaireV2ViewModelProvider;

  private Provider<HabitViewModel> habitViewModelProvider;

  private Provider<ViewModel> bindHabitViewModelProvider;

  private Provider<DailyRecommendationsViewModel> dailyRecommendationsViewModelProvider;

  private Provider<ViewModel> bindDailyRecommendationsViewModelProvider;

  private Provider<ActiveGroupManagerImpl> activeGroupManagerImplProvider;

  private Provider<ActiveGroupManager> providesActiveGroupManagerProvider;

  private Provider<EditWeeklyPlanViewModel> editWeeklyPlanViewModelProvider;

  private Provider<ViewModel> bindEditWeeklyPlanViewModelProvider;

  private Provider<AgendaViewModel> agendaViewModelProvider;

  private Provider<ViewModel> bindAgendaViewModelProvider;

  private Provider<LogWorkoutViewModel> logWorkoutViewModelProvider;

  private Provider<ViewModel> bindLogWorkoutViewModelProvider;

  private Provider<NotificationsViewModel> notificationsViewModelProvider;

  private Provider<ViewModel> bindNotificationsViewModelProvider;

  private Provider<SubscribeFragmentViewModel> subscribeFragmentViewModelProvider;

  private Provider<ViewModel> bindSubscribeFragmentViewModelProvider;

  private Provider<CreateProfileViewModel> createProfileViewModelProvider;

  private Provider<ViewModel> bindCreateProfileViewModelProvider;

  private Provider<SummaryViewModel> summaryViewModelProvider;

  private Provider<ViewModel> bindSummaryViewModelProvider;

  private Provider<ChallengeDetailViewModel> challengeDetailViewModelProvider;

  private Provider<ViewModel> bindChallengeDetailViewModelProvider;

  private Provider<JoinChallengeViewModel> joinChallengeViewModelProvider;

  private Provider<ViewModel> bindJoinChallengeViewModelProvider;

  private Provider<GroupMembersViewModel> groupMembersViewModelProvider;

  private Provider<ViewModel> bindGroupMembersViewModelProvider;

  /**
   * Map from ViewModel class to the provider that builds it; the map stores providers, so looking
   * up an entry creates nothing until get() is called on it.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * One factory per component, built from the map; the ViewModels it hands out are still new per
   * request because the map's providers are unscoped.
   */
  private Provider<WelteviaViewModelFactory> welteviaViewModelFactoryProvider;

  /**
   * Same object as welteviaViewModelFactoryProvider, widened to the framework's
   * ViewModelProvider.Factory type for injection into activities and fragments.
   */
  private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

  private Provider<HcStreakManager> hcStreakManagerProvider;

  private MembersInjector<ParentActivity> parentActivityMembersInjector;

  /**
   * Not cached, so each ParentFragment injection receives a new MockedAgenda built from the user
   * repository provider.
   */
  private Provider<MockedAgenda> mockedAgendaProvider;

  private MembersInjector<ParentFragment> parentFragmentMembersInjector;

  private MembersInjector<ParentDialogFragment> parentDialogFragmentMembersInjector;

  private MembersInjector<MusicService> musicServiceMembersInjector;

  /**
   * Injector for a nested class of DownloadsUtil; it fills only the offline repository and
   * analytics fields.
   */
  private MembersInjector<DownloadsUtil.WorkoutClassDownloadUpdater>
      workoutClassDownloadUpdaterMembersInjector;

  private MembersInjector<WorkoutCardViewModel> workoutCardViewModelMembersInjector;

  /**
   * initialize must finish before initialize2, because the later step reads providers assigned by
   * the first. Together they only wire providers; no module method runs during construction.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Returns an empty builder. AndroidModule and RoomModule must be set before build(), and the
   * other three modules fall back to no-argument instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unchecked warnings come from the raw (Provider) casts that re-type each ViewModel provider as
   * Provider<ViewModel> for the map. Every field read here must be assigned earlier in this
   * method; a provider used before its assignment would be passed in as null, because fields start
   * out null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get() create and store the instance and return it on every later
    // call, with locking so concurrent first calls still produce one object.
    this.providesContextProvider =
        DoubleCheck.provider(AndroidModule_ProvidesContextFactory.create(builder.androidModule));
    this.providesSharedPreferencesProvider =
        AndroidModule_ProvidesSharedPreferencesFactory.create(
            builder.androidModule, providesContextProvider);
    // A single AppSettings is shared by the application, activities, fragments, dialog fragments,
    // StyleManager and HcStreakManager, since all receive this cached provider.
    this.provideAppSettingsProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppSettingsFactory.create(
                builder.appModule, providesSharedPreferencesProvider));
    this.providesGsonProvider =
        DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(builder.appModule));
    this.providesWelteviaThemeProvider =
        AppModule_ProvidesWelteviaThemeFactory.create(builder.appModule);
    // Both interceptors are unscoped; their only consumer here is the cached OkHttpClient, so
    // their creation follows the client's.
    this.provideUserSecretInjectorProvider =
        NetworkModule_ProvideUserSecretInjectorFactory.create(
            builder.networkModule, providesContextProvider, providesWelteviaThemeProvider);
    this.provideMockDataInjectorProvider =
        NetworkModule_ProvideMockDataInjectorFactory.create(
            builder.networkModule, providesContextProvider);
    // Cached, so the whole app uses one OkHttpClient per component, built by NetworkModule from
    // the user-secret and mock-data interceptor providers.
    this.provideClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideClientFactory.create(
                builder.networkModule, provideUserSecretInjectorProvider, provideMockDataInjectorProvider));
    // Cached Retrofit built from the Context, the shared Gson and the shared client. Every
    // ApiService produced below comes from this one instance.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvidesRetrofitFactory.create(
                builder.appModule,
                providesContextProvider,
                providesGsonProvider,
                provideClientProvider));
    this.providesApiServiceProvider =
        AppModule_ProvidesApiServiceFactory.create(builder.appModule, providesRetrofitProvider);
    // Cached metadata with no inputs; it feeds the visit repository, experiment service, music
    // license manager and activities.
    this.providesMetadataProvider =
        DoubleCheck.provider(AppModule_ProvidesMetadataFactory.create(builder.appModule));
    // Each Room database provider is cached separately, and its data source provider is cached on
    // top of it, so one database object backs one data source.
    this.providesVisitIdDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvidesVisitIdDatabaseFactory.create(builder.roomModule));
    this.providesVisitIdRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesVisitIdRepositoryFactory.create(
                builder.roomModule, providesVisitIdDatabaseProvider));
    // The visit repository needs SharedPreferences, the API, metadata and the visit-ID data
    // source; requesting it first creates whichever of those are still missing.
    this.providesVisitRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidesVisitRepositoryFactory.create(
                builder.appModule,
                providesSharedPreferencesProvider,
                providesApiServiceProvider,
                providesMetadataProvider,
                providesVisitIdRepositoryProvider));
    this.providesWelteviaUserDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesWelteviaUserDatabaseFactory.create(builder.roomModule));
    this.provideWelteviaUserDataSourceProvider =
        DoubleCheck.provider(
            RoomModule_ProvideWelteviaUserDataSourceFactory.create(
                builder.roomModule, providesWelteviaUserDatabaseProvider));
    // Exposure-log storage feeds only the exposure manager, which in turn feeds the experiment
    // service.
    this.providesExposureLogDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesExposureLogDatabaseFactory.create(builder.roomModule));
    this.providesExposureLogDataSourceProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesExposureLogDataSourceFactory.create(
                builder.roomModule, providesExposureLogDatabaseProvider));
    this.providesExposureManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesExposureManagerFactory.create(
                builder.appModule, providesApiServiceProvider, providesExposureLogDataSourceProvider));
    // The experiment service depends on five providers. For example, a first request for analytics
    // builds Context, client, Retrofit, the visit repository, the user data source, metadata and
    // the exposure manager, then this service, and only then the analytics provider.
    this.providesExperimentServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvidesExperimentServiceFactory.create(
                builder.appModule,
                providesApiServiceProvider,
                providesVisitRepositoryProvider,
                provideWelteviaUserDataSourceProvider,
                providesMetadataProvider,
                providesExposureManagerProvider));
    this.providesAnalyticsProvider =
        DoubleCheck.provider(
            AppModule_ProvidesAnalyticsProviderFactory.create(
                builder.appModule,
                providesContextProvider,
                providesApiServiceProvider,
                providesExperimentServiceProvider));
    // User repository combines the API with the cached Room user data source; many ViewModels and
    // every base screen receive it.
    this.providesUserRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidesUserRepositoryFactory.create(
                builder.appModule, providesApiServiceProvider, provideWelteviaUserDataSourceProvider));
    this.providesStyleManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesStyleManagerFactory.create(
                builder.appModule, providesApiServiceProvider, provideAppSettingsProvider));
    // Argument order follows the injector's create method, and every argument except AppSettings
    // (created above) was assigned just before this line.
    this.welteviaApplicationMembersInjector =
        WelteviaApplication_MembersInjector.create(
            provideAppSettingsProvider,
            providesAnalyticsProvider,
            providesUserRepositoryProvider,
            providesVisitRepositoryProvider,
            providesStyleManagerProvider);
    // The offline repository below needs both the offline-workout and the
    // offline-completed-workout sources, so both pairs are wired before it.
    this.providesOfflineWorkoutDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesOfflineWorkoutDatabaseFactory.create(builder.roomModule));
    this.providesOfflineWorkoutDataSourceProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesOfflineWorkoutDataSourceFactory.create(
                builder.roomModule, providesOfflineWorkoutDatabaseProvider));
    this.providesOfflineCompletedWorkoutDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesOfflineCompletedWorkoutDatabaseFactory.create(builder.roomModule));
    this.providesOfflineCompletedWorkoutDataSourceProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesOfflineCompletedWorkoutDataSourceFactory.create(
                builder.roomModule, providesOfflineCompletedWorkoutDatabaseProvider));
    this.providesOfflineRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidesOfflineRepositoryFactory.create(
                builder.appModule,
                providesContextProvider,
                providesApiServiceProvider,
                providesOfflineWorkoutDataSourceProvider,
                providesOfflineCompletedWorkoutDataSourceProvider));
    this.providesVersionCodeProvider =
        AndroidModule_ProvidesVersionCodeFactory.create(builder.androidModule, providesContextProvider);
    this.providesIntentFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidesIntentFactoryFactory.create(builder.appModule, providesContextProvider));
    // ClassService depends on the cached IntentFactory assigned just above, so the two assignments
    // must stay in this order.
    this.providesClassServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvidesClassServiceFactory.create(
                builder.appModule, providesContextProvider, providesIntentFactoryProvider));
    this.providesMusicLicenseManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesMusicLicenseManagerFactory.create(
                builder.appModule, providesMetadataProvider));
    this.providesClassRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidesClassRepositoryFactory.create(
                builder.appModule, providesApiServiceProvider));
    // Cached FilterRepository built from AppModule alone, with no other dependencies.
    this.providesFilterRepositoryProvider =
        DoubleCheck.provider(AppModule_ProvidesFilterRepositoryFactory.create(builder.appModule));
    this.providesWorkoutInfoDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesWorkoutInfoDatabaseFactory.create(builder.roomModule));
    this.providesWorkoutInfoRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesWorkoutInfoRepositoryFactory.create(
                builder.roomModule, providesWorkoutInfoDatabaseProvider));
    this.providesRecentSearchesDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesRecentSearchesDatabaseFactory.create(builder.roomModule));
    this.providesRecentSearchesRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesRecentSearchesRepositoryFactory.create(
                builder.roomModule, providesRecentSearchesDatabaseProvider));
    // The controller receives six Room data sources: user, offline workout, offline completed
    // workout, workout info, visit IDs and recent searches. Each is the same cached instance that
    // other dependents get. The exposure-log and community databases are not passed to it.
    this.provideDatabaseControllerProvider =
        DoubleCheck.provider(
            RoomModule_ProvideDatabaseControllerFactory.create(
                builder.roomModule,
                provideWelteviaUserDataSourceProvider,
                providesOfflineWorkoutDataSourceProvider,
                providesOfflineCompletedWorkoutDataSourceProvider,
                providesWorkoutInfoRepositoryProvider,
                providesVisitIdRepositoryProvider,
                providesRecentSearchesRepositoryProvider));
    // SessionManager is cached and built from the database controller, user and visit
    // repositories, SharedPreferences and the API, so it must follow all of them.
    this.providesSessionManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesSessionManagerFactory.create(
                builder.appModule,
                provideDatabaseControllerProvider,
                providesUserRepositoryProvider,
                providesVisitRepositoryProvider,
                providesSharedPreferencesProvider,
                providesApiServiceProvider));
    this.providesSubscriptionManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesSubscriptionManagerFactory.create(
                builder.appModule, providesUserRepositoryProvider));
    // One DurationManager per component, shared by ParentActivity and MusicService.
    this.provideDurationManagerProvider =
        DoubleCheck.provider(AppModule_ProvideDurationManagerFactory.create(builder.appModule));
    this.providesAndroidFacadeProvider =
        AndroidModule_ProvidesAndroidFacadeFactory.create(builder.androidModule, providesContextProvider);
    // LoggingModule is always present by this point, because build() supplies a default when none
    // was set.
    this.provideCrashHelperProvider =
        DoubleCheck.provider(LoggingModule_ProvideCrashHelperFactory.create(builder.loggingModule));
    this.providesContentResolverProvider =
        AppModule_ProvidesContentResolverFactory.create(builder.appModule, providesContextProvider);
    // The content resolver provider is unscoped, but the contacts provider that uses it is cached.
    this.providesContactsProvidersProvider =
        DoubleCheck.provider(
            AppModule_ProvidesContactsProvidersFactory.create(
                builder.appModule, providesContentResolverProvider));
    // AppModule-level repository built on the RoomModule data source provider above.
    // ParentActivity receives this one, not the raw data source.
    this.providesRecentSearchesRepositoryProvider2 =
        DoubleCheck.provider(
            AppModule_ProvidesRecentSearchesRepositoryFactory.create(
                builder.appModule, providesRecentSearchesRepositoryProvider));
    // Five cached community databases, wired before the community repository that takes all of
    // them plus the API.
    this.providesFeedPrivateDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesFeedPrivateDatabaseFactory.create(builder.roomModule));
    this.providesFeedPublicDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvidesFeedPublicDatabaseFactory.create(builder.roomModule));
    this.providesFeedUserDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvidesFeedUserDatabaseFactory.create(builder.roomModule));
    this.providesFeedGroupDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvidesFeedGroupDatabaseFactory.create(builder.roomModule));
    this.providesCommentsDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvidesCommentsDatabaseFactory.create(builder.roomModule));
    this.providesCommunityRepositoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesCommunityRepositoryFactory.create(
                builder.roomModule,
                providesFeedPrivateDatabaseProvider,
                providesFeedPublicDatabaseProvider,
                providesFeedUserDatabaseProvider,
                providesFeedGroupDatabaseProvider,
                providesCommentsDatabaseProvider,
                providesApiServiceProvider));
    // No members injector is applied after construction, so each CategoryViewModel gets its
    // dependencies only through the constructor arguments listed here, and each get() makes a new
    // one.
    this.categoryViewModelProvider =
        CategoryViewModel_Factory.create(
            MembersInjectors.<CategoryViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider,
            providesClassRepositoryProvider);
    // The raw cast re-types the same provider object without wrapping it, so both fields share one
    // unscoped provider.
    this.bindCategoryViewModelProvider = (Provider) categoryViewModelProvider;
    this.recommendationsViewModelProvider =
        RecommendationsViewModel_Factory.create(
            MembersInjectors.<RecommendationsViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider,
            providesExperimentServiceProvider);
    this.bindRecommendationsViewModelProvider = (Provider) recommendationsViewModelProvider;
    this.postViewModelProvider =
        PostViewModel_Factory.create(
            MembersInjectors.<PostViewModel>noOp(),
            providesCommunityRepositoryProvider,
            providesApiServiceProvider);
    this.bindPostViewModelProvider = (Provider) postViewModelProvider;
    // Context and ApiService must already be assigned; the same cached manager is later shared by
    // the questionnaire ViewModel and ParentActivity.
    this.questionnaireV3ManagerImplProvider =
        DoubleCheck.provider(
            QuestionnaireV3ManagerImpl_Factory.create(
                providesContextProvider, providesApiServiceProvider));
    // Not wrapped in DoubleCheck: each get() calls the AppModule method again, but the
    // implementation it receives is always the one cached object above.
    this.providesQuestionnaireV3ManagerProvider =
        AppModule_ProvidesQuestionnaireV3ManagerFactory.create(
            builder.appModule, questionnaireV3ManagerImplProvider);
    this.questionnaireV2ViewModelProvider =
        QuestionnaireV2ViewModel_Factory.create(
            MembersInjectors.<QuestionnaireV2ViewModel>noOp(),
            providesContextProvider,
            providesApiServiceProvider,
            providesUserRepositoryProvider,
            providesQuestionnaireV3ManagerProvider,
            providesAnalyticsProvider);
    this.bindQuestionnaireV2ViewModelProvider = (Provider) questionnaireV2ViewModelProvider;
    this.habitViewModelProvider =
        HabitViewModel_Factory.create(
            MembersInjectors.<HabitViewModel>noOp(),
            providesContextProvider,
            providesApiServiceProvider,
            providesAnalyticsProvider);
    this.bindHabitViewModelProvider = (Provider) habitViewModelProvider;
    this.dailyRecommendationsViewModelProvider =
        DailyRecommendationsViewModel_Factory.create(
            MembersInjectors.<DailyRecommendationsViewModel>noOp(),
            providesContextProvider,
            providesApiServiceProvider,
            providesAnalyticsProvider);
    this.bindDailyRecommendationsViewModelProvider = (Provider) dailyRecommendationsViewModelProvider;
    // Same pattern as the questionnaire manager: a cached implementation exposed through an
    // unscoped AppModule provider of the interface type.
    this.activeGroupManagerImplProvider =
        DoubleCheck.provider(
            ActiveGroupManagerImpl_Factory.create(
                providesContextProvider, providesApiServiceProvider));
    this.providesActiveGroupManagerProvider =
        AppModule_ProvidesActiveGroupManagerFactory.create(
            builder.appModule, activeGroupManagerImplProvider);
    // The edit-plan ViewModel needs the active group manager, so its provider has to be assigned
    // before this line.
    this.editWeeklyPlanViewModelProvider =
        EditWeeklyPlanViewModel_Factory.create(
            MembersInjectors.<EditWeeklyPlanViewModel>noOp(),
            providesApiServiceProvider,
            providesUserRepositoryProvider,
            providesActiveGroupManagerProvider,
            providesAnalyticsProvider);
    this.bindEditWeeklyPlanViewModelProvider = (Provider) editWeeklyPlanViewModelProvider;
    this.agendaViewModelProvider =
        AgendaViewModel_Factory.create(
            MembersInjectors.<AgendaViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider);
    this.bindAgendaViewModelProvider = (Provider) agendaViewModelProvider;
    this.logWorkoutViewModelProvider =
        LogWorkoutViewModel_Factory.create(
            MembersInjectors.<LogWorkoutViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider);
    this.bindLogWorkoutViewModelProvider = (Provider) logWorkoutViewModelProvider;
    this.notificationsViewModelProvider =
        NotificationsViewModel_Factory.create(
            MembersInjectors.<NotificationsViewModel>noOp(), providesApiServiceProvider);
    this.bindNotificationsViewModelProvider = (Provider) notificationsViewModelProvider;
    this.subscribeFragmentViewModelProvider =
        SubscribeFragmentViewModel_Factory.create(
            MembersInjectors.<SubscribeFragmentViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider);
    this.bindSubscribeFragmentViewModelProvider = (Provider) subscribeFragmentViewModelProvider;
    this.createProfileViewModelProvider =
        CreateProfileViewModel_Factory.create(
            MembersInjectors.<CreateProfileViewModel>noOp(),
            providesApiServiceProvider,
            providesUserRepositoryProvider);
    this.bindCreateProfileViewModelProvider = (Provider) createProfileViewModelProvider;
    this.summaryViewModelProvider =
        SummaryViewModel_Factory.create(
            MembersInjectors.<SummaryViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider,
            providesOfflineRepositoryProvider);
    this.bindSummaryViewModelProvider = (Provider) summaryViewModelProvider;
    // Challenge details take six dependencies, including the active group manager and experiment
    // service, both assigned earlier in this method.
    this.challengeDetailViewModelProvider =
        ChallengeDetailViewModel_Factory.create(
            MembersInjectors.<ChallengeDetailViewModel>noOp(),
            providesContextProvider,
            providesApiServiceProvider,
            providesActiveGroupManagerProvider,
            providesUserRepositoryProvider,
            providesAnalyticsProvider,
            providesExperimentServiceProvider);
    this.bindChallengeDetailViewModelProvider = (Provider) challengeDetailViewModelProvider;
    this.joinChallengeViewModelProvider =
        JoinChallengeViewModel_Factory.create(
            MembersInjectors.<JoinChallengeViewModel>noOp(),
            providesContextProvider,
            providesApiServiceProvider,
            providesUserRepositoryProvider,
            providesActiveGroupManagerProvider,
            providesAnalyticsProvider,
            providesExperimentServiceProvider);
    this.bindJoinChallengeViewModelProvider = (Provider) joinChallengeViewModelProvider;
    this.groupMembersViewModelProvider =
        GroupMembersViewModel_Factory.create(
            MembersInjectors.<GroupMembersViewModel>noOp(),
            providesApiServiceProvider,
            providesAnalyticsProvider);
    this.bindGroupMembersViewModelProvider = (Provider) groupMembersViewModelProvider;
    // The map builder is sized for sixteen entries, matching the sixteen puts. Adding a ViewModel
    // needs its provider and bind field above, a put here, and a larger count.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(16)
            .put(CategoryViewModel.class, bindCategoryViewModelProvider)
            .put(RecommendationsViewModel.class, bindRecommendationsViewModelProvider)
            .put(PostViewModel.class, bindPostViewModelProvider)
            .put(QuestionnaireV2ViewModel.class, bindQuestionnaireV2ViewModelProvider)
            .put(HabitViewModel.class, bindHabitViewModelProvider)
            .put(DailyRecommendationsViewModel.class, bindDailyRecommendationsViewModelProvider)
            .put(EditWeeklyPlanViewModel.class, bindEditWeeklyPlanViewModelProvider)
            .put(AgendaViewModel.class, bindAgendaViewModelProvider)
            .put(LogWorkoutViewModel.class, bindLogWorkoutViewModelProvider)
            .put(NotificationsViewModel.class, bindNotificationsViewModelProvider)
            .put(SubscribeFragmentViewModel.class, bindSubscribeFragmentViewModelProvider)
            .put(CreateProfileViewModel.class, bindCreateProfileViewModelProvider)
            .put(SummaryViewModel.class, bindSummaryViewModelProvider)
            .put(ChallengeDetailViewModel.class, bindChallengeDetailViewModelProvider)
            .put(JoinChallengeViewModel.class, bindJoinChallengeViewModelProvider)
            .put(GroupMembersViewModel.class, bindGroupMembersViewModelProvider)
            .build();
    // Cached, so every activity and fragment shares this one factory object and its map.
    this.welteviaViewModelFactoryProvider =
        DoubleCheck.provider(
            WelteviaViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.bindViewModelFactoryProvider = (Provider) welteviaViewModelFactoryProvider;
    // Cached streak manager built only from AppSettings; both ParentActivity and ParentFragment
    // receive it.
    this.hcStreakManagerProvider =
        DoubleCheck.provider(HcStreakManager_Factory.create(provideAppSettingsProvider));
    // The activity injector takes twenty-eight providers, cached and unscoped mixed. Cached ones
    // are shared with every other injected target, and unscoped ones such as ApiService or
    // PackageMetaData are resolved again at each injection.
    this.parentActivityMembersInjector =
        ParentActivity_MembersInjector.create(
            providesOfflineRepositoryProvider,
            providesApiServiceProvider,
            providesUserRepositoryProvider,
            providesVersionCodeProvider,
            providesClassServiceProvider,
            providesMusicLicenseManagerProvider,
            providesClassRepositoryProvider,
            providesFilterRepositoryProvider,
            providesIntentFactoryProvider,
            providesSessionManagerProvider,
            providesSubscriptionManagerProvider,
            providesAnalyticsProvider,
            provideAppSettingsProvider,
            provideDurationManagerProvider,
            providesAndroidFacadeProvider,
            provideCrashHelperProvider,
            providesMetadataProvider,
            providesWorkoutInfoRepositoryProvider,
            providesContactsProvidersProvider,
            providesVisitRepositoryProvider,
            providesExperimentServiceProvider,
            providesRecentSearchesRepositoryProvider2,
            providesCommunityRepositoryProvider,
            bindViewModelFactoryProvider,
            providesStyleManagerProvider,
            providesQuestionnaireV3ManagerProvider,
            providesActiveGroupManagerProvider,
            hcStreakManagerProvider);
    // mockedAgendaProvider must be assigned before the fragment injector that receives it.
    this.mockedAgendaProvider =
        MockedAgenda_Factory.create(providesUserRepositoryProvider);
    this.parentFragmentMembersInjector =
        ParentFragment_MembersInjector.create(
            providesUserRepositoryProvider,
            providesOfflineRepositoryProvider,
            providesApiServiceProvider,
            providesIntentFactoryProvider,
            providesSessionManagerProvider,
            providesSubscriptionManagerProvider,
            providesAnalyticsProvider,
            provideAppSettingsProvider,
            providesVisitRepositoryProvider,
            providesExperimentServiceProvider,
            providesStyleManagerProvider,
            providesCommunityRepositoryProvider,
            bindViewModelFactoryProvider,
            mockedAgendaProvider,
            hcStreakManagerProvider,
            providesWorkoutInfoRepositoryProvider);
    // Dialog fragments get a smaller set of five dependencies, all shared with activities except
    // ApiService, which is resolved anew.
    this.parentDialogFragmentMembersInjector =
        ParentDialogFragment_MembersInjector.create(
            providesIntentFactoryProvider,
            providesAnalyticsProvider,
            providesOfflineRepositoryProvider,
            provideAppSettingsProvider,
            providesApiServiceProvider);
    // All four dependencies are cached, so the service works with the same duration manager, class
    // service, class repository and intent factory as the activities.
    this.musicServiceMembersInjector =
        MusicService_MembersInjector.create(
            provideDurationManagerProvider,
            providesClassServiceProvider,
            providesClassRepositoryProvider,
            providesIntentFactoryProvider);
    this.workoutClassDownloadUpdaterMembersInjector =
        DownloadsUtil_WorkoutClassDownloadUpdater_MembersInjector.create(
            providesOfflineRepositoryProvider, providesAnalyticsProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // Reads providesOfflineRepositoryProvider and providesUserRepositoryProvider, which only
    // initialize assigns, so calling this first would pass nulls into the injector.
    this.workoutCardViewModelMembersInjector =
        WorkoutCardViewModel_MembersInjector.create(
            providesOfflineRepositoryProvider, providesUserRepositoryProvider);
  }

  /**
   * Injection goes by the declared parameter type. A subclass passed here receives only the
   * members declared for WelteviaApplication.
   */
  @Override
  public void inject(WelteviaApplication app) {
    welteviaApplicationMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(ParentActivity activity) {
    // As with the application, injection follows the declared type: a subclass of ParentActivity
    // gets only the fields covered by this injector.
    parentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ParentFragment fragment) {
    // The fragment injector resolves a new MockedAgenda on each call, while its cached
    // dependencies are shared with every other target.
    parentFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ParentDialogFragment fragment) {
    // Fills only the five members wired for ParentDialogFragment.
    parentDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MusicService musicService) {
    // Fills the service's four fields from cached providers.
    musicServiceMembersInjector.injectMembers(musicService);
  }

  @Override
  public void inject(DownloadsUtil.WorkoutClassDownloadUpdater updater) {
    // Only the nested updater class is covered; its offline repository and analytics come from
    // cached providers.
    workoutClassDownloadUpdaterMembersInjector.injectMembers(updater);
  }

  @Override
  public void inject(WorkoutCardViewModel workoutCardViewModel) {
    // WorkoutCardViewModel is not among the sixteen map entries, so the factory cannot create it.
    // An existing instance receives its offline and user repositories through this call instead.
    workoutCardViewModelMembersInjector.injectMembers(workoutCardViewModel);
  }

  /**
   * Collects module instances before the component is created. The factories capture them during
   * construction, so changing the builder after build() does not affect an existing component.
   */
  public static final class Builder {
    /**
     * Null until set or until build() puts in a default; the same holds for the fields below.
     */
    private LoggingModule loggingModule;

    private AppModule appModule;

    private AndroidModule androidModule;

    private NetworkModule networkModule;

    private RoomModule roomModule;

    private Builder() {}

    /**
     * Fails fast on required modules. AndroidModule is checked before RoomModule, so with both
     * missing the message names AndroidModule. Defaults are stored back on the builder, so a
     * second build() reuses those module objects but creates a new component with its own cached
     * instances.
     */
    public AppComponent build() {
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (roomModule == null) {
        throw new IllegalStateException(RoomModule.class.getCanonicalName() + " must be set");
      }
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module; calling a setter
     * again replaces the earlier value.
     */
    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required by build(); without it build() throws IllegalStateException.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Also required by build(); every Room database and data source provider is created from this
     * module.
     */
    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }
  }
}
