/*
 * Builds an OkHttpClient by passing two Interceptor instances, taken from their providers, to
 * NetworkModule.provideClient, and refuses a null result with a NullPointerException. The factory
 * holds no client itself, so every get() call goes through the module again.
 */
package com.weltevia.android.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> userSecretInjectorProvider;

  private final Provider<Interceptor> mockDataInjectorProvider;

  public NetworkModule_ProvideClientFactory(
      NetworkModule module,
      Provider<Interceptor> userSecretInjectorProvider,
      Provider<Interceptor> mockDataInjectorProvider) {
    this.module = module;
    this.userSecretInjectorProvider = userSecretInjectorProvider;
    this.mockDataInjectorProvider = mockDataInjectorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so userSecretInjectorProvider is asked before
    // mockDataInjectorProvider; if either throws, provideClient is never reached.
    return Preconditions.checkNotNull(
        module.provideClient(
            userSecretInjectorProvider.get(),
            mockDataInjectorProvider.get()
        ),
            "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator that keeps the arguments in constructor order.
   */
  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<Interceptor> userSecretInjectorProvider,
      Provider<Interceptor> mockDataInjectorProvider) {
    return new NetworkModule_ProvideClientFactory(module, userSecretInjectorProvider, mockDataInjectorProvider);
  }
}
