/*
 * Builds RecommendationsViewModel for the dependency injector from three providers and a members
 * injector. Each get() takes one value from each provider in the order the constructor expects
 * them: ApiService, AnalyticsProvider, ExperimentService. It then constructs the ViewModel and
 * runs the members injector on it before returning it, so each call yields a new instance. create
 * is a static form of the constructor that takes the same four arguments in the same order.
 */
package com.weltevia.android.features.recommendations;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ExperimentService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() builds a new RecommendationsViewModel from its providers.
 */
public final class RecommendationsViewModel_Factory implements Factory<RecommendationsViewModel> {
  /**
   * Runs on each new instance inside get(), after its constructor has returned.
   */
  private final MembersInjector<RecommendationsViewModel> recommendationsViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ExperimentService> experimentServiceProvider;

  /**
   * The arguments are only stored; no provider is asked for a value until get() runs.
   */
  public RecommendationsViewModel_Factory(
      MembersInjector<RecommendationsViewModel> recommendationsViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    this.recommendationsViewModelMembersInjector = recommendationsViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.experimentServiceProvider = experimentServiceProvider;
  }

  @Override
  public RecommendationsViewModel get() {
    return MembersInjectors.injectMembers(
        recommendationsViewModelMembersInjector,
        new RecommendationsViewModel(apiServiceProvider.get(), analyticsProvider.get(), experimentServiceProvider.get()));
  }

  public static Factory<RecommendationsViewModel> create(
      MembersInjector<RecommendationsViewModel> recommendationsViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    return new RecommendationsViewModel_Factory(
        recommendationsViewModelMembersInjector, apiServiceProvider, analyticsProvider, experimentServiceProvider);
  }
}
