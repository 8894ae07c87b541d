/*
 * Builds EditWeeklyPlanViewModel objects for Dagger. get() pulls one value from each of the four
 * providers and passes them to the constructor. It then runs the members injector on the new
 * object before returning it, so injected fields are filled only after construction. create is a
 * static shortcut to the constructor and takes the same argument order.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ActiveGroupManager;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditWeeklyPlanViewModel_Factory implements Factory<EditWeeklyPlanViewModel> {
  /**
   * This injector is applied to each view model after its constructor has run, to fill any
   * injected fields.
   */
  private final MembersInjector<EditWeeklyPlanViewModel> editWeeklyPlanViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ActiveGroupManager> activeGroupManagerProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public EditWeeklyPlanViewModel_Factory(
      MembersInjector<EditWeeklyPlanViewModel> editWeeklyPlanViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.editWeeklyPlanViewModelMembersInjector = editWeeklyPlanViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.activeGroupManagerProvider = activeGroupManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EditWeeklyPlanViewModel get() {
    // Every get() call reads all four providers again, so whether dependencies are shared between
    // view models depends on how each provider is scoped. The argument order must match the view
    // model constructor: ApiService, UserRepository, ActiveGroupManager, AnalyticsProvider.
    return MembersInjectors.injectMembers(
        editWeeklyPlanViewModelMembersInjector,
        new EditWeeklyPlanViewModel(
            apiServiceProvider.get(),
            userRepositoryProvider.get(),
            activeGroupManagerProvider.get(),
            analyticsProvider.get()));
  }

  /**
   * This is the same as calling the public constructor. Callers must pass the providers in the
   * order the constructor stores them, since get() relies on each field holding its matching type.
   */
  public static Factory<EditWeeklyPlanViewModel> create(
      MembersInjector<EditWeeklyPlanViewModel> editWeeklyPlanViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ActiveGroupManager> activeGroupManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new EditWeeklyPlanViewModel_Factory(
        editWeeklyPlanViewModelMembersInjector,
        apiServiceProvider,
        userRepositoryProvider,
        activeGroupManagerProvider,
        analyticsProvider);
  }
}
