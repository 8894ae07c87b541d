/*
 * Produces an Interceptor from NetworkModule.provideMockDataInjector, passing it the Context taken
 * from contextProvider on each get() call, and throws NullPointerException with the fixed message
 * when the module returns null.
 */
package com.weltevia.android.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideMockDataInjectorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideMockDataInjectorFactory(
      NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    // Nothing is cached here: two get() calls mean two contextProvider.get() calls and two module
    // calls.
    return Preconditions.checkNotNull(
        module.provideMockDataInjector(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<Interceptor> create(
      NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideMockDataInjectorFactory(module, contextProvider);
  }
}
