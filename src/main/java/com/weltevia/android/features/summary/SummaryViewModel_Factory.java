/*
 * Dagger factory for SummaryViewModel, which needs an ApiService, an AnalyticsProvider and an
 * OfflineRepository. Each get() asks every provider anew and passes the three values to the
 * constructor in that order. It then applies the members injector to the new view model. The
 * static create() builds the same factory from the same four arguments.
 */
package com.weltevia.android.features.summary;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.OfflineRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() builds a new SummaryViewModel from its providers.
 */
public final class SummaryViewModel_Factory implements Factory<SummaryViewModel> {
  /**
   * Runs after construction, so anything it injects is unavailable inside SummaryViewModel's
   * constructor.
   */
  private final MembersInjector<SummaryViewModel> summaryViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  public SummaryViewModel_Factory(
      MembersInjector<SummaryViewModel> summaryViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<OfflineRepository> offlineRepositoryProvider) {
    this.summaryViewModelMembersInjector = summaryViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
  }

  @Override
  public SummaryViewModel get() {
    // A new SummaryViewModel is built on every call. Whether the API service, analytics provider
    // and offline repository are shared depends only on how their providers are scoped.
    return MembersInjectors.injectMembers(
        summaryViewModelMembersInjector,
        new SummaryViewModel(apiServiceProvider.get(), analyticsProvider.get(), offlineRepositoryProvider.get()));
  }

  public static Factory<SummaryViewModel> create(
      MembersInjector<SummaryViewModel> summaryViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<OfflineRepository> offlineRepositoryProvider) {
    return new SummaryViewModel_Factory(
        summaryViewModelMembersInjector, apiServiceProvider, analyticsProvider, offlineRepositoryProvider);
  }
}
