/*
 * Builds the recent-searches data source by resolving a database and passing it to
 * providesRecentSearchesRepository.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource;
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a RecentSearchesDatabase into a data source through the module; the database provider is
 * asked again on each get().
 */
public final class RoomModule_ProvidesRecentSearchesRepositoryFactory implements Factory<RecentSearchesDataSource> {
  private final RoomModule module;

  private final Provider<RecentSearchesDatabase> databaseProvider;

  public RoomModule_ProvidesRecentSearchesRepositoryFactory(RoomModule module, Provider<RecentSearchesDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentSearchesDataSource get() {
    // The database is resolved first and the module runs second; a null data source throws
    // NullPointerException, so injected classes do not receive null.
    return Preconditions.checkNotNull(
        module.providesRecentSearchesRepository(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is resolved at creation, so building the factory touches no database.
   */
  public static Factory<RecentSearchesDataSource> create(RoomModule module, Provider<RecentSearchesDatabase> databaseProvider) {
    return new RoomModule_ProvidesRecentSearchesRepositoryFactory(module, databaseProvider);
  }
}
