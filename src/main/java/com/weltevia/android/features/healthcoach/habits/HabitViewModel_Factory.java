/*
 * Supplies HabitViewModel instances for Dagger. Each get() call reads a Context, an ApiService and
 * an AnalyticsProvider from their providers and builds the view model from them. It then runs the
 * members injector on the result. create wraps the constructor with unchanged argument order.
 */
package com.weltevia.android.features.healthcoach.habits;

import android.content.Context;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HabitViewModel_Factory implements Factory<HabitViewModel> {
  private final MembersInjector<HabitViewModel> habitViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public HabitViewModel_Factory(
      MembersInjector<HabitViewModel> habitViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.habitViewModelMembersInjector = habitViewModelMembersInjector;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HabitViewModel get() {
    // Construction comes first and member injection second. Fields injected into the view model
    // are therefore not yet set while its constructor runs.
    return MembersInjectors.injectMembers(
        habitViewModelMembersInjector,
        new HabitViewModel(contextProvider.get(), apiServiceProvider.get(), analyticsProvider.get()));
  }

  /**
   * This has the same effect as the public constructor, kept as a static entry point that takes
   * identical parameters.
   */
  public static Factory<HabitViewModel> create(
      MembersInjector<HabitViewModel> habitViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new HabitViewModel_Factory(
        habitViewModelMembersInjector, contextProvider, apiServiceProvider, analyticsProvider);
  }
}
