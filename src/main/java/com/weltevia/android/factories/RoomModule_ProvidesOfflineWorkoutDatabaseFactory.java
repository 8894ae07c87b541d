/*
 * Returns the OfflineWorkoutDatabase from RoomModule.providesOfflineWorkoutDatabase, with no other
 * dependency. Each get() calls the module afresh, and a null value raises a NullPointerException
 * with the fixed message.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesOfflineWorkoutDatabaseFactory implements Factory<OfflineWorkoutDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesOfflineWorkoutDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public OfflineWorkoutDatabase get() {
    return Preconditions.checkNotNull(
        module.providesOfflineWorkoutDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator; the module is not touched here.
   */
  public static Factory<OfflineWorkoutDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesOfflineWorkoutDatabaseFactory(module);
  }
}
