/*
 * Builds JoinChallengeViewModel instances for Dagger. Each call to get pulls one value from each
 * of six providers and passes them to the view model's constructor in a fixed order. It then hands
 * the new object to the members injector, so injected fields are filled after construction. The
 * static create method only wraps the same seven arguments in a new factory, and the providers are
 * held, not resolved, until get runs.
 */
package com.weltevia.android.features.challenges.join;

import android.content.Context;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ActiveGroupManager;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ExperimentService;
import com.weltevia.android.factories.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JoinChallengeViewModel_Factory implements Factory<JoinChallengeViewModel> {
  /**
   * Applied to the view model after its constructor has run, so field injection works on a fully
   * built object rather than replacing constructor work.
   */
  private final MembersInjector<JoinChallengeViewModel> joinChallengeViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ActiveGroupManager> activeGroupManagerProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ExperimentService> experimentServiceProvider;

  public JoinChallengeViewModel_Factory(
      MembersInjector<JoinChallengeViewModel> joinChallengeViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    this.joinChallengeViewModelMembersInjector = joinChallengeViewModelMembersInjector;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.activeGroupManagerProvider = activeGroupManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.experimentServiceProvider = experimentServiceProvider;
  }

  @Override
  public JoinChallengeViewModel get() {
    // Each provider's get is called once per factory get, so whether the view model shares a
    // Context or ApiService with other objects depends on how those providers are scoped, not on
    // this factory. The argument order must match the JoinChallengeViewModel constructor's
    // parameter order.
    return MembersInjectors.injectMembers(
        joinChallengeViewModelMembersInjector,
        new JoinChallengeViewModel(
            contextProvider.get(),
            apiServiceProvider.get(),
            userRepositoryProvider.get(),
            activeGroupManagerProvider.get(),
            analyticsProvider.get(),
            experimentServiceProvider.get()));
  }

  /**
   * Mirrors the constructor without invoking any provider, so building the factory does no
   * dependency work.
   */
  public static Factory<JoinChallengeViewModel> create(
      MembersInjector<JoinChallengeViewModel> joinChallengeViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    return new JoinChallengeViewModel_Factory(
        joinChallengeViewModelMembersInjector,
        contextProvider,
        apiServiceProvider,
        userRepositoryProvider,
        activeGroupManagerProvider,
        analyticsProvider,
        experimentServiceProvider);
  }
}
