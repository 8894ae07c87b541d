/*
 * Builds ChallengeDetailViewModel instances for Dagger. It holds six dependency providers and one
 * members injector. Each get call pulls a Context, ApiService, ActiveGroupManager, UserRepository,
 * AnalyticsProvider and ExperimentService from the providers, then passes them to the view model's
 * constructor. It then runs the members injector to fill the instance's injected fields. create
 * builds the same factory as the constructor.
 */
package com.weltevia.android.features.challenges.details;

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

public final class ChallengeDetailViewModel_Factory
    implements Factory<ChallengeDetailViewModel> {
  private final MembersInjector<ChallengeDetailViewModel>
      challengeDetailViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ActiveGroupManager> activeGroupManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ExperimentService> experimentServiceProvider;

  /**
   * Stores the providers as given. No provider is queried until get is called.
   */
  public ChallengeDetailViewModel_Factory(
      MembersInjector<ChallengeDetailViewModel> challengeDetailViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    this.challengeDetailViewModelMembersInjector = challengeDetailViewModelMembersInjector;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.activeGroupManagerProvider = activeGroupManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.experimentServiceProvider = experimentServiceProvider;
  }

  @Override
  public ChallengeDetailViewModel get() {
    // The arguments must keep the constructor's parameter order. Swapping two arguments of
    // different types would not compile, but the order here must still follow any change to that
    // constructor. Member injection runs after construction, so injected fields are unavailable
    // inside the constructor. injectMembers returns the same instance.
    return MembersInjectors.injectMembers(
        challengeDetailViewModelMembersInjector,
        new ChallengeDetailViewModel(
            contextProvider.get(),
            apiServiceProvider.get(),
            activeGroupManagerProvider.get(),
            userRepositoryProvider.get(),
            analyticsProvider.get(),
            experimentServiceProvider.get()));
  }

  /**
   * Does the same as the public constructor. It takes the same seven arguments in the same order.
   */
  public static Factory<ChallengeDetailViewModel> create(
      MembersInjector<ChallengeDetailViewModel> challengeDetailViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    return new ChallengeDetailViewModel_Factory(
        challengeDetailViewModelMembersInjector,
        contextProvider,
        apiServiceProvider,
        activeGroupManagerProvider,
        userRepositoryProvider,
        analyticsProvider,
        experimentServiceProvider);
  }
}
