/*
 * Builds a new MockedAgenda on every get, passing it whatever UserRepository the provider returns
 * at that moment.
 */
package com.weltevia.android.features.healthcoach;

import com.weltevia.android.factories.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MockedAgenda_Factory implements Factory<MockedAgenda> {
  private final Provider<UserRepository> userRepositoryProvider;

  public MockedAgenda_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MockedAgenda get() {
    return new MockedAgenda(userRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor, but returns the Factory interface type.
   */
  public static Factory<MockedAgenda> create(Provider<UserRepository> userRepositoryProvider) {
    return new MockedAgenda_Factory(userRepositoryProvider);
  }
}
