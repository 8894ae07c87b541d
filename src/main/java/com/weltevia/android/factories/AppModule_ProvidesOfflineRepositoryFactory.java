/*
 * Supplies an OfflineRepository that AppModule.providesOfflineRepository builds from a Context, an
 * ApiService and two local data sources, one for offline workouts and one for completed offline
 * workouts. Each get() resolves all four providers in argument order and calls the module, so
 * nothing is cached here. A null result is rejected before it can be injected.
 */
package com.weltevia.android.factories;

import android.content.Context;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource;
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesOfflineRepositoryFactory implements Factory<OfflineRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Offline workout source provider, passed third.
   */
  private final Provider<OfflineWorkoutDataSource> offlineSourceProvider;

  /**
   * Completed offline workout source provider, passed last; the two sources have different types,
   * so swapping them in a call would not compile.
   */
  private final Provider<OfflineCompletedWorkoutDataSource> completeSourceProvider;

  public AppModule_ProvidesOfflineRepositoryFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<OfflineWorkoutDataSource> offlineSourceProvider,
      Provider<OfflineCompletedWorkoutDataSource> completeSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.offlineSourceProvider = offlineSourceProvider;
    this.completeSourceProvider = completeSourceProvider;
  }

  @Override
  public OfflineRepository get() {
    // Resolution runs context, API service, workout source, then completed source; if one provider
    // throws, the rest and the module are not called.
    return Preconditions.checkNotNull(
        module.providesOfflineRepository(
            contextProvider.get(),
            apiServiceProvider.get(),
            offlineSourceProvider.get(),
            completeSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create forwards its arguments unchanged, in the same order, to the constructor.
   */
  public static Factory<OfflineRepository> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<OfflineWorkoutDataSource> offlineSourceProvider,
      Provider<OfflineCompletedWorkoutDataSource> completeSourceProvider) {
    return new AppModule_ProvidesOfflineRepositoryFactory(
        module, contextProvider, apiServiceProvider, offlineSourceProvider, completeSourceProvider);
  }
}
