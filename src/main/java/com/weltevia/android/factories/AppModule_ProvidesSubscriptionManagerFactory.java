/*
 * Supplies SubscriptionManager to Dagger by passing the UserRepository from its provider to
 * AppModule.providesSubscriptionManager. Nothing is resolved at construction. Each get call
 * fetches the repository and calls the module again, and a null result throws
 * NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSubscriptionManagerFactory
    implements Factory<SubscriptionManager> {
  private final AppModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public AppModule_ProvidesSubscriptionManagerFactory(
      AppModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubscriptionManager get() {
    return Preconditions.checkNotNull(
        module.providesSubscriptionManager(userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscriptionManager> create(
      AppModule module, Provider<UserRepository> userRepositoryProvider) {
    return new AppModule_ProvidesSubscriptionManagerFactory(module, userRepositoryProvider);
  }
}
