/*
 * Supplies AgendaViewModel instances for Dagger. get() builds each one from an ApiService and an
 * AnalyticsProvider read from their providers, then runs member injection on the new object.
 * create simply calls the constructor.
 */
package com.weltevia.android.features.healthcoach.weeklyplan;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AgendaViewModel_Factory implements Factory<AgendaViewModel> {
  private final MembersInjector<AgendaViewModel> agendaViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public AgendaViewModel_Factory(
      MembersInjector<AgendaViewModel> agendaViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.agendaViewModelMembersInjector = agendaViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AgendaViewModel get() {
    // Provider values are fetched anew on each call. Member injection runs after construction, so
    // injected fields are unset inside the constructor.
    return MembersInjectors.injectMembers(
        agendaViewModelMembersInjector,
        new AgendaViewModel(apiServiceProvider.get(), analyticsProvider.get()));
  }

  /**
   * This gives the same result as the public constructor with the same three arguments.
   */
  public static Factory<AgendaViewModel> create(
      MembersInjector<AgendaViewModel> agendaViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new AgendaViewModel_Factory(
        agendaViewModelMembersInjector, apiServiceProvider, analyticsProvider);
  }
}
