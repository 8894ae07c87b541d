/*
 * Supplies an AnalyticsProvider that the module builds from a Context, an ApiService and an
 * ExperimentService. Each get() resolves all three providers in argument order, passes them to
 * AppModule.providesAnalyticsProvider, then rejects a null result. The factory keeps no instance
 * of its own.
 */
package com.weltevia.android.factories;

import android.content.Context;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ExperimentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAnalyticsProviderFactory implements Factory<AnalyticsProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ExperimentService> experimentServiceProvider;

  public AppModule_ProvidesAnalyticsProviderFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.experimentServiceProvider = experimentServiceProvider;
  }

  @Override
  public AnalyticsProvider get() {
    // Providers are invoked left to right: context, then API service, then experiment service; if
    // one throws, the later ones and the module are not called.
    return Preconditions.checkNotNull(
        module.providesAnalyticsProvider(
            contextProvider.get(), apiServiceProvider.get(), experimentServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create takes the same four arguments as the constructor, in the same order, and stores them
   * without resolving any.
   */
  public static Factory<AnalyticsProvider> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ExperimentService> experimentServiceProvider) {
    return new AppModule_ProvidesAnalyticsProviderFactory(
        module, contextProvider, apiServiceProvider, experimentServiceProvider);
  }
}
