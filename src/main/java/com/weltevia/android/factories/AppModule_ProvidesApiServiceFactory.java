/*
 * Resolves a Retrofit instance and lets the module build the ApiService from it, every time get()
 * is called.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps a new Retrofit proxy in a CleanApiService through the module on every get().
 */
public final class AppModule_ProvidesApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // A null from the module throws NullPointerException here instead of reaching the class being
    // injected.
    return Preconditions.checkNotNull(
        module.providesApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and provider; no Retrofit is resolved until get().
   */
  public static Factory<ApiService> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesApiServiceFactory(module, retrofitProvider);
  }
}
