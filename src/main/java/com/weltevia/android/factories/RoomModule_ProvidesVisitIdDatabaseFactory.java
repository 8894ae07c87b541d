/*
 * Returns the VisitIdDatabase from the module and throws NullPointerException if the module
 * returns null.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies VisitIdDatabase with no dependency besides the module; each get() calls
 * providesVisitIdDatabase again.
 */
public final class RoomModule_ProvidesVisitIdDatabaseFactory implements Factory<VisitIdDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesVisitIdDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public VisitIdDatabase get() {
    // No caching here; a second get() calls the module again, so any sharing comes from the module
    // or scoping.
    return Preconditions.checkNotNull(
        module.providesVisitIdDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module only; nothing is opened until get().
   */
  public static Factory<VisitIdDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesVisitIdDatabaseFactory(module);
  }
}
