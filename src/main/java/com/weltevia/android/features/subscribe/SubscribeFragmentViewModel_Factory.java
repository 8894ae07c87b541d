/*
 * Dagger factory for SubscribeFragmentViewModel. Each get() asks both providers for a fresh value,
 * constructs the view model with them, and then runs the members injector over the new instance.
 * create() returns a factory over the same three arguments as the constructor.
 */
package com.weltevia.android.features.subscribe;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() builds a new SubscribeFragmentViewModel from an ApiService and an AnalyticsProvider.
 */
public final class SubscribeFragmentViewModel_Factory implements Factory<SubscribeFragmentViewModel> {
  /**
   * Applied to each new instance after construction, so members it injects are not yet set while
   * the constructor runs.
   */
  private final MembersInjector<SubscribeFragmentViewModel> subscribeFragmentViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public SubscribeFragmentViewModel_Factory(
      MembersInjector<SubscribeFragmentViewModel> subscribeFragmentViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.subscribeFragmentViewModelMembersInjector = subscribeFragmentViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscribeFragmentViewModel get() {
    // injectMembers returns the instance it was given, so get() yields the constructed and
    // injected view model. The providers are called on every get(), so their own scoping decides
    // whether the dependencies are shared between view models.
    return MembersInjectors.injectMembers(
        subscribeFragmentViewModelMembersInjector,
        new SubscribeFragmentViewModel(apiServiceProvider.get(), analyticsProvider.get()));
  }

  public static Factory<SubscribeFragmentViewModel> create(
      MembersInjector<SubscribeFragmentViewModel> subscribeFragmentViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new SubscribeFragmentViewModel_Factory(
        subscribeFragmentViewModelMembersInjector, apiServiceProvider, analyticsProvider);
  }
}
