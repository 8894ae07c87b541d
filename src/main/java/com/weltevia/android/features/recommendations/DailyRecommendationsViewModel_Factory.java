/*
 * Lets the dependency injector build DailyRecommendationsViewModel. The factory keeps one provider
 * for each constructor argument plus a members injector. Every get() asks each provider for a
 * value and passes the three values to the constructor in order. It then runs the members injector
 * on the new instance before returning it, so no two calls return the same object made here.
 * create is a static shortcut for the constructor, with the same four arguments in the same order.
 */
package com.weltevia.android.features.recommendations;

import android.content.Context;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() builds a new DailyRecommendationsViewModel from a Context, an ApiService and an
 * AnalyticsProvider.
 */
public final class DailyRecommendationsViewModel_Factory implements Factory<DailyRecommendationsViewModel> {
  /**
   * Runs on each instance that get() builds, after its constructor has returned.
   */
  private final MembersInjector<DailyRecommendationsViewModel> dailyRecommendationsViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public DailyRecommendationsViewModel_Factory(
      MembersInjector<DailyRecommendationsViewModel> dailyRecommendationsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.dailyRecommendationsViewModelMembersInjector = dailyRecommendationsViewModelMembersInjector;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DailyRecommendationsViewModel get() {
    // The providers are asked on every call; whether they hand back shared or new objects depends
    // on how each one is bound.
    return MembersInjectors.injectMembers(
        dailyRecommendationsViewModelMembersInjector,
        new DailyRecommendationsViewModel(contextProvider.get(), apiServiceProvider.get(), analyticsProvider.get()));
  }

  public static Factory<DailyRecommendationsViewModel> create(
      MembersInjector<DailyRecommendationsViewModel> dailyRecommendationsViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new DailyRecommendationsViewModel_Factory(
        dailyRecommendationsViewModelMembersInjector, contextProvider, apiServiceProvider, analyticsProvider);
  }
}
