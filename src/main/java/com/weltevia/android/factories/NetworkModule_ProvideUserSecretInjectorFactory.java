/*
 * Produces an Interceptor from NetworkModule.provideUserSecretInjector, using a Context and a
 * String obtained from their providers on each get(). A null return from the module becomes a
 * NullPointerException carrying the fixed message, so get() never returns null.
 */
package com.weltevia.android.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideUserSecretInjectorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> clientThemeProvider;

  public NetworkModule_ProvideUserSecretInjectorFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<String> clientThemeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientThemeProvider = clientThemeProvider;
  }

  @Override
  public Interceptor get() {
    // contextProvider is asked before clientThemeProvider; a failure in either leaves the module
    // method uncalled, and every get() repeats both lookups.
    return Preconditions.checkNotNull(
        module.provideUserSecretInjector(
            contextProvider.get(),
            clientThemeProvider.get()
        ),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<String> clientThemeProvider) {
    return new NetworkModule_ProvideUserSecretInjectorFactory(module, contextProvider, clientThemeProvider);
  }
}
