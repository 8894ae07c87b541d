/*
 * Populates the sixteen dependency fields of a ParentFragment for Dagger. Its constructor and the
 * static create factory only keep one javax.inject Provider per field. Every injectMembers call
 * then asks each provider for an object, in field order, and assigns it directly to the fragment
 * field of the matching name. Field, parameter and assignment lists are kept in the same order,
 * and the fragment's fields must be visible from this package.
 */
package com.weltevia.android.base;

import androidx.lifecycle.ViewModelProvider;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.AppSettings;
import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.factories.StyleManager;
import com.weltevia.android.factories.SubscriptionManager;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.CommunityRepository;
import com.weltevia.android.factories.data.ExperimentService;
import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.factories.data.SessionManager;
import com.weltevia.android.factories.data.UserRepository;
import com.weltevia.android.factories.data.VisitRepository;
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource;
import com.weltevia.android.features.healthcoach.MockedAgenda;
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond its final providers, so one injector can serve any number of fragments.
 */
public final class ParentFragment_MembersInjector implements MembersInjector<ParentFragment> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<ExperimentService> experimentServiceProvider;

  private final Provider<StyleManager> styleManagerProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies a MockedAgenda from the healthcoach package into the fragment's mockedAgenda field;
   * it is injected like every other dependency.
   */
  private final Provider<MockedAgenda> mockedAgendaProvider;

  /**
   * HcStreakManager goes into the fragment field named streakManager.
   */
  private final Provider<HcStreakManager> streakManagerProvider;

  /**
   * Declared last here, unlike in ParentActivity's injector; the WorkoutInfoDataSource it supplies
   * lands in workoutInfoDatabase.
   */
  private final Provider<WorkoutInfoDataSource> workoutInfoDatabaseProvider;

  /**
   * Stores providers without calling them, so building the injector never constructs a dependency;
   * the parameter types are all distinct, so a misordered argument fails to compile.
   */
  public ParentFragment_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<ExperimentService> experimentServiceProvider,
      Provider<StyleManager> styleManagerProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MockedAgenda> mockedAgendaProvider,
      Provider<HcStreakManager> streakManagerProvider,
      Provider<WorkoutInfoDataSource> workoutInfoDatabaseProvider) {
    // A null provider is accepted here and only fails, with a NullPointerException, at its get()
    // during injection.
    this.userRepositoryProvider = userRepositoryProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.experimentServiceProvider = experimentServiceProvider;
    this.styleManagerProvider = styleManagerProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mockedAgendaProvider = mockedAgendaProvider;
    this.streakManagerProvider = streakManagerProvider;
    this.workoutInfoDatabaseProvider = workoutInfoDatabaseProvider;
  }

  /**
   * Static factory mirroring the constructor's parameter order and returning the MembersInjector
   * interface.
   */
  public static MembersInjector<ParentFragment> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<ExperimentService> experimentServiceProvider,
      Provider<StyleManager> styleManagerProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MockedAgenda> mockedAgendaProvider,
      Provider<HcStreakManager> streakManagerProvider,
      Provider<WorkoutInfoDataSource> workoutInfoDatabaseProvider) {
    return new ParentFragment_MembersInjector(userRepositoryProvider, offlineRepositoryProvider, apiServiceProvider, intentFactoryProvider, sessionManagerProvider, subscriptionManagerProvider, analyticsProvider, appSettingsProvider, visitRepositoryProvider, experimentServiceProvider, styleManagerProvider, communityRepositoryProvider, viewModelFactoryProvider, mockedAgendaProvider, streakManagerProvider, workoutInfoDatabaseProvider);
  }

  /**
   * Reads every provider anew on each call; injecting the same fragment twice overwrites all
   * sixteen fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(ParentFragment instance) {
    // Checked first, so no provider is consulted for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned top to bottom, so a throwing get() leaves earlier fields set and later ones
    // unchanged; a failure in experimentServiceProvider, for example, leaves the first nine fields
    // set and the last six untouched.
    instance.userRepository = userRepositoryProvider.get();
    instance.offlineRepository = offlineRepositoryProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.intentFactory = intentFactoryProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.subscriptionManager = subscriptionManagerProvider.get();
    // The right side is this injector's Provider field; the left side is the fragment's
    // analyticsProvider field.
    instance.analyticsProvider = analyticsProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.visitRepository = visitRepositoryProvider.get();
    instance.experimentService = experimentServiceProvider.get();
    instance.styleManager = styleManagerProvider.get();
    instance.communityRepository = communityRepositoryProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.mockedAgenda = mockedAgendaProvider.get();
    instance.streakManager = streakManagerProvider.get();
    // Final assignment; once reached, all sixteen fields hold values from this call.
    instance.workoutInfoDatabase = workoutInfoDatabaseProvider.get();
  }
}
