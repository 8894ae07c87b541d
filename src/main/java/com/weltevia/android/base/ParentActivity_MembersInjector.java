/*
 * Fills the dependency fields of a ParentActivity for Dagger. It keeps twenty-eight javax.inject
 * Provider references, one per field, and on each injectMembers call asks every provider for an
 * object and writes it into the matching field of the activity. Construction only stores the
 * providers, so nothing is resolved until injection time, and the static create method simply
 * forwards to the constructor. Callers must pass a non-null activity, and because the activity's
 * fields are assigned directly, they must stay visible from this package and keep the names used
 * here.
 */
package com.weltevia.android.base;

import androidx.lifecycle.ViewModelProvider;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.analytics.logging.CrashHelper;
import com.weltevia.android.factories.AndroidFacade;
import com.weltevia.android.factories.AppSettings;
import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.factories.StyleManager;
import com.weltevia.android.factories.SubscriptionManager;
import com.weltevia.android.factories.data.ActiveGroupManager;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ClassRepository;
import com.weltevia.android.factories.data.CommunityRepository;
import com.weltevia.android.factories.data.ContactsProvider;
import com.weltevia.android.factories.data.ExperimentService;
import com.weltevia.android.factories.data.MetadataProvider;
import com.weltevia.android.factories.data.MusicLicenseManager;
import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.factories.data.QuestionnaireV3Manager;
import com.weltevia.android.factories.data.RecentSearchesRepository;
import com.weltevia.android.factories.data.SessionManager;
import com.weltevia.android.factories.data.UserRepository;
import com.weltevia.android.factories.data.VisitRepository;
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource;
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager;
import com.weltevia.android.features.onboarding.model.PackageMetaData;
import com.weltevia.android.features.player.playback.ClassService;
import com.weltevia.android.features.player.playback.DurationManager;
import com.weltevia.android.features.workoutlist.filters.FilterRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final, with only final provider references as state, so one instance can inject any number of
 * activities; every injection reads all twenty-eight providers again.
 */
public final class ParentActivity_MembersInjector implements MembersInjector<ParentActivity> {
  /**
   * Field order here mirrors the constructor, create and injectMembers; keep all four in step when
   * adding or removing a dependency.
   */
  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PackageMetaData> packageMetaDataProvider;

  private final Provider<ClassService> classServiceProvider;

  private final Provider<MusicLicenseManager> musicLicenseManagerProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<FilterRepository> filterRepositoryProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  /**
   * Named analyticsProvider although it is the Provider wrapper; its get() result is an
   * AnalyticsProvider and lands in the activity field of the same name.
   */
  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DurationManager> durationManagerProvider;

  private final Provider<AndroidFacade> androidFacadeProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  /**
   * Same pattern: metadataProvider wraps a MetadataProvider and fills the activity's
   * metadataProvider field, and contactsProvider below works likewise.
   */
  private final Provider<MetadataProvider> metadataProvider;

  /**
   * Supplies a WorkoutInfoDataSource, which is stored in the activity field called
   * workoutInfoDatabase.
   */
  private final Provider<WorkoutInfoDataSource> workoutInfoDatabaseProvider;

  private final Provider<ContactsProvider> contactsProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<ExperimentService> experimentServiceProvider;

  private final Provider<RecentSearchesRepository> recentSearchesRepositoryProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Provides an androidx ViewModelProvider.Factory, stored in the activity's viewModelFactory
   * field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<StyleManager> styleManagerProvider;

  private final Provider<QuestionnaireV3Manager> questionnaireV3ManagerProvider;

  private final Provider<ActiveGroupManager> activeGroupManagerProvider;

  /**
   * Supplies an HcStreakManager to the activity field named streakManager.
   */
  private final Provider<HcStreakManager> streakManagerProvider;

  /**
   * Only stores the providers; no get() is called here, so a dependency that fails to build shows
   * up at injection, not at construction.
   */
  public ParentActivity_MembersInjector(
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PackageMetaData> packageMetaDataProvider,
      Provider<ClassService> classServiceProvider,
      Provider<MusicLicenseManager> musicLicenseManagerProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<FilterRepository> filterRepositoryProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DurationManager> durationManagerProvider,
      Provider<AndroidFacade> androidFacadeProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<WorkoutInfoDataSource> workoutInfoDatabaseProvider,
      Provider<ContactsProvider> contactsProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<ExperimentService> experimentServiceProvider,
      Provider<RecentSearchesRepository> recentSearchesRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StyleManager> styleManagerProvider,
      Provider<QuestionnaireV3Manager> questionnaireV3ManagerProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<HcStreakManager> streakManagerProvider) {
    // No null checks are made; a null provider only surfaces as a NullPointerException at its
    // get() call in injectMembers.
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.packageMetaDataProvider = packageMetaDataProvider;
    this.classServiceProvider = classServiceProvider;
    this.musicLicenseManagerProvider = musicLicenseManagerProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.filterRepositoryProvider = filterRepositoryProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.durationManagerProvider = durationManagerProvider;
    this.androidFacadeProvider = androidFacadeProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.metadataProvider = metadataProvider;
    this.workoutInfoDatabaseProvider = workoutInfoDatabaseProvider;
    this.contactsProvider = contactsProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.experimentServiceProvider = experimentServiceProvider;
    this.recentSearchesRepositoryProvider = recentSearchesRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.styleManagerProvider = styleManagerProvider;
    this.questionnaireV3ManagerProvider = questionnaireV3ManagerProvider;
    this.activeGroupManagerProvider = activeGroupManagerProvider;
    this.streakManagerProvider = streakManagerProvider;
  }

  /**
   * Static factory with the same parameter list as the constructor; it returns the MembersInjector
   * interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<ParentActivity> create(
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PackageMetaData> packageMetaDataProvider,
      Provider<ClassService> classServiceProvider,
      Provider<MusicLicenseManager> musicLicenseManagerProvider,
      Provider<ClassRepository> classRepositoryProvider,
      Provider<FilterRepository> filterRepositoryProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DurationManager> durationManagerProvider,
      Provider<AndroidFacade> androidFacadeProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<WorkoutInfoDataSource> workoutInfoDatabaseProvider,
      Provider<ContactsProvider> contactsProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<ExperimentService> experimentServiceProvider,
      Provider<RecentSearchesRepository> recentSearchesRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StyleManager> styleManagerProvider,
      Provider<QuestionnaireV3Manager> questionnaireV3ManagerProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<HcStreakManager> streakManagerProvider) {
    // Arguments go through in the constructor's order; every parameter has a distinct Provider
    // type, so swapping two of them fails to compile.
    return new ParentActivity_MembersInjector(offlineRepositoryProvider, apiServiceProvider, userRepositoryProvider, packageMetaDataProvider, classServiceProvider, musicLicenseManagerProvider, classRepositoryProvider, filterRepositoryProvider, intentFactoryProvider, sessionManagerProvider, subscriptionManagerProvider, analyticsProvider, appSettingsProvider, durationManagerProvider, androidFacadeProvider, crashHelperProvider, metadataProvider, workoutInfoDatabaseProvider, contactsProvider, visitRepositoryProvider, experimentServiceProvider, recentSearchesRepositoryProvider, communityRepositoryProvider, viewModelFactoryProvider, styleManagerProvider, questionnaireV3ManagerProvider, activeGroupManagerProvider, streakManagerProvider);
  }

  /**
   * Resolves each provider once per call and assigns the result directly, in field order;
   * injecting two activities calls offlineRepositoryProvider.get() twice, and whether both receive
   * the same object depends only on how that provider was bound.
   */
  @Override
  public void injectMembers(ParentActivity instance) {
    // Checked before any provider is touched, so a null activity leaves every provider unread.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; if a get() throws, fields above it are already set and those
    // below keep their previous values, so the activity can be left partly injected.
    instance.offlineRepository = offlineRepositoryProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.packageMetaData = packageMetaDataProvider.get();
    instance.classService = classServiceProvider.get();
    instance.musicLicenseManager = musicLicenseManagerProvider.get();
    instance.classRepository = classRepositoryProvider.get();
    instance.filterRepository = filterRepositoryProvider.get();
    instance.intentFactory = intentFactoryProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.subscriptionManager = subscriptionManagerProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.durationManager = durationManagerProvider.get();
    instance.androidFacade = androidFacadeProvider.get();
    instance.crashHelper = crashHelperProvider.get();
    // The right side reads this injector's Provider field, while the left side writes the activity
    // field that shares its name.
    instance.metadataProvider = metadataProvider.get();
    instance.workoutInfoDatabase = workoutInfoDatabaseProvider.get();
    instance.contactsProvider = contactsProvider.get();
    instance.visitRepository = visitRepositoryProvider.get();
    instance.experimentService = experimentServiceProvider.get();
    instance.recentSearchesRepository = recentSearchesRepositoryProvider.get();
    instance.communityRepository = communityRepositoryProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.styleManager = styleManagerProvider.get();
    instance.questionnaireV3Manager = questionnaireV3ManagerProvider.get();
    instance.activeGroupManager = activeGroupManagerProvider.get();
    // Last assignment; once it runs, every field listed above holds what its provider returned on
    // this call.
    instance.streakManager = streakManagerProvider.get();
  }
}
