/*
 * Supplies a RecentSearchesRepository that AppModule.providesRecentSearchesRepository builds from
 * a RecentSearchesDataSource, resolved through its provider each time get() runs; the factory
 * keeps no repository.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.RecentSearchesRepository;
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRecentSearchesRepositoryFactory implements Factory<RecentSearchesRepository> {
  private final AppModule module;

  /**
   * Holding the provider instead of the source itself puts off creating the source until a
   * repository is asked for.
   */
  private final Provider<RecentSearchesDataSource> recentSearchesDataSourceProvider;

  public AppModule_ProvidesRecentSearchesRepositoryFactory(
      AppModule module, Provider<RecentSearchesDataSource> recentSearchesDataSourceProvider) {
    this.module = module;
    this.recentSearchesDataSourceProvider = recentSearchesDataSourceProvider;
  }

  @Override
  public RecentSearchesRepository get() {
    // A null repository from the module throws a NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.providesRecentSearchesRepository(recentSearchesDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create builds a new factory around the same module and provider.
   */
  public static Factory<RecentSearchesRepository> create(
      AppModule module, Provider<RecentSearchesDataSource> recentSearchesDataSourceProvider) {
    return new AppModule_ProvidesRecentSearchesRepositoryFactory(module, recentSearchesDataSourceProvider);
  }
}
