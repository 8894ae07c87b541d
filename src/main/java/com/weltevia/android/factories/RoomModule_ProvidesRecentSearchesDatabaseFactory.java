/*
 * Returns the RecentSearchesDatabase from the module and throws NullPointerException if the module
 * returns null.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.search.repository.RecentSearchesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RecentSearchesDatabase with no dependency besides the module; each get() calls
 * providesRecentSearchesDatabase again.
 */
public final class RoomModule_ProvidesRecentSearchesDatabaseFactory implements Factory<RecentSearchesDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesRecentSearchesDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public RecentSearchesDatabase get() {
    // Nothing is cached here; sharing one database depends on the module or on how the graph
    // scopes this factory.
    return Preconditions.checkNotNull(
        module.providesRecentSearchesDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module only; the database is not opened until get().
   */
  public static Factory<RecentSearchesDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesRecentSearchesDatabaseFactory(module);
  }
}
