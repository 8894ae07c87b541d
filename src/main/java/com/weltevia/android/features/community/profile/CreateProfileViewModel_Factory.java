/*
 * Dagger factory that builds CreateProfileViewModel instances. Each get call pulls an ApiService
 * and a UserRepository from their providers and passes them to the constructor. It then runs the
 * members injector on the new object before returning it.
 */
package com.weltevia.android.features.community.profile;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateProfileViewModel_Factory implements Factory<CreateProfileViewModel> {
  /**
   * Applied after construction, so field and method injection run on a fully constructed view
   * model.
   */
  private final MembersInjector<CreateProfileViewModel> createProfileViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CreateProfileViewModel_Factory(
      MembersInjector<CreateProfileViewModel> createProfileViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.createProfileViewModelMembersInjector = createProfileViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CreateProfileViewModel get() {
    // A new view model is made on every call; whether the two dependencies are shared depends on
    // how the providers are scoped.
    return MembersInjectors.injectMembers(
        createProfileViewModelMembersInjector,
        new CreateProfileViewModel(apiServiceProvider.get(), userRepositoryProvider.get()));
  }

  public static Factory<CreateProfileViewModel> create(
      MembersInjector<CreateProfileViewModel> createProfileViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Static entry point, the same as calling the constructor with these three arguments.
    return new CreateProfileViewModel_Factory(
        createProfileViewModelMembersInjector, apiServiceProvider, userRepositoryProvider);
  }
}
