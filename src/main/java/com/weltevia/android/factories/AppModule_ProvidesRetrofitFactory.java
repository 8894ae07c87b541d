/*
 * Supplies Retrofit to Dagger by passing the Context, Gson and OkHttpClient from its providers to
 * AppModule.providesRetrofit. The constructor and the static create only store the module and
 * providers, so nothing is resolved until get runs.
 */
package com.weltevia.android.factories;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvidesRetrofitFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the context is fetched first. Each call asks the
    // providers again and calls the module again. A null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesRetrofit(contextProvider.get(), gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvidesRetrofitFactory(
        module, contextProvider, gsonProvider, clientProvider);
  }
}
