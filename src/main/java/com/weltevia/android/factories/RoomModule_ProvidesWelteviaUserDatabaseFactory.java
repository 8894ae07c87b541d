/*
 * Hands out the WelteviaUserDatabase produced by RoomModule and guards against a null result by
 * throwing a NullPointerException with the fixed message.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.user.repository.WelteviaUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies WelteviaUserDatabase with no dependency besides the module; each get() calls
 * providesWelteviaUserDatabase again.
 */
public final class RoomModule_ProvidesWelteviaUserDatabaseFactory implements Factory<WelteviaUserDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesWelteviaUserDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public WelteviaUserDatabase get() {
    // Any exception from providesWelteviaUserDatabase passes straight through to the caller of
    // get().
    return Preconditions.checkNotNull(
        module.providesWelteviaUserDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator that only keeps the module reference.
   */
  public static Factory<WelteviaUserDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesWelteviaUserDatabaseFactory(module);
  }
}
