/*
 * Builds the visit-id data source by resolving a database and passing it to
 * providesVisitIdRepository.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource;
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a VisitIdDatabase into a data source through the module; the database provider is asked
 * again on each get().
 */
public final class RoomModule_ProvidesVisitIdRepositoryFactory implements Factory<VisitIdDataSource> {
  private final RoomModule module;

  private final Provider<VisitIdDatabase> databaseProvider;

  public RoomModule_ProvidesVisitIdRepositoryFactory(RoomModule module, Provider<VisitIdDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VisitIdDataSource get() {
    // The database provider runs before the module; a null data source throws NullPointerException
    // with the message given.
    return Preconditions.checkNotNull(
        module.providesVisitIdRepository(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is resolved when the factory is created, so no database work happens until get().
   */
  public static Factory<VisitIdDataSource> create(RoomModule module, Provider<VisitIdDatabase> databaseProvider) {
    return new RoomModule_ProvidesVisitIdRepositoryFactory(module, databaseProvider);
  }
}
