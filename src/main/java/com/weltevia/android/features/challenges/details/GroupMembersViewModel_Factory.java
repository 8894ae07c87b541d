/*
 * Builds GroupMembersViewModel instances for Dagger. Each get call passes fresh lookups from the
 * ApiService and AnalyticsProvider providers to the constructor. It then fills the new instance's
 * injected fields through the members injector. create is a static equivalent of the constructor.
 */
package com.weltevia.android.features.challenges.details;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GroupMembersViewModel_Factory
    implements Factory<GroupMembersViewModel> {
  private final MembersInjector<GroupMembersViewModel> groupMembersViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public GroupMembersViewModel_Factory(
      MembersInjector<GroupMembersViewModel> groupMembersViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.groupMembersViewModelMembersInjector = groupMembersViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GroupMembersViewModel get() {
    // Construction comes first and member injection second, so injected fields are set only after
    // the constructor returns.
    return MembersInjectors.injectMembers(
        groupMembersViewModelMembersInjector,
        new GroupMembersViewModel(apiServiceProvider.get(), analyticsProvider.get()));
  }

  /**
   * Returns the same factory the constructor would build from these arguments.
   */
  public static Factory<GroupMembersViewModel> create(
      MembersInjector<GroupMembersViewModel> groupMembersViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new GroupMembersViewModel_Factory(
        groupMembersViewModelMembersInjector, apiServiceProvider, analyticsProvider);
  }
}
