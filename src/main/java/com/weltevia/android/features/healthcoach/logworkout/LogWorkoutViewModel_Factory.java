/*
 * Creates LogWorkoutViewModel instances for Dagger. get() constructs one from fresh ApiService and
 * AnalyticsProvider values and then applies the members injector to it. create forwards its
 * arguments unchanged to the constructor.
 */
package com.weltevia.android.features.healthcoach.logworkout;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LogWorkoutViewModel_Factory implements Factory<LogWorkoutViewModel> {
  private final MembersInjector<LogWorkoutViewModel> logWorkoutViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public LogWorkoutViewModel_Factory(
      MembersInjector<LogWorkoutViewModel> logWorkoutViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.logWorkoutViewModelMembersInjector = logWorkoutViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LogWorkoutViewModel get() {
    // A new view model is built on every call. The injector fills its injected fields only after
    // the constructor has finished with the two provided services.
    return MembersInjectors.injectMembers(
        logWorkoutViewModelMembersInjector,
        new LogWorkoutViewModel(apiServiceProvider.get(), analyticsProvider.get()));
  }

  /**
   * This is equivalent to the public constructor, and its argument order matches the fields it
   * fills.
   */
  public static Factory<LogWorkoutViewModel> create(
      MembersInjector<LogWorkoutViewModel> logWorkoutViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new LogWorkoutViewModel_Factory(
        logWorkoutViewModelMembersInjector, apiServiceProvider, analyticsProvider);
  }
}
