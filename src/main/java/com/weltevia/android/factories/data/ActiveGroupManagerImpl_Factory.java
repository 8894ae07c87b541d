/*
 * Builds a new ActiveGroupManagerImpl on every get() by calling its constructor directly with a
 * freshly resolved Context and ApiService.
 */
package com.weltevia.android.factories.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveGroupManagerImpl_Factory implements Factory<ActiveGroupManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ActiveGroupManagerImpl_Factory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ActiveGroupManagerImpl get() {
    // Context is resolved before ApiService, so a failing Context provider stops before any
    // ApiService is built.
    return new ActiveGroupManagerImpl(contextProvider.get(), apiServiceProvider.get());
  }

  public static Factory<ActiveGroupManagerImpl> create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider) {
    return new ActiveGroupManagerImpl_Factory(contextProvider, apiServiceProvider);
  }
}
