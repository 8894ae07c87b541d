/*
 * Supplies the OfflineCompletedWorkoutDatabase made by
 * RoomModule.providesOfflineCompletedWorkoutDatabase, needing only the module. Every get() calls
 * the module again, and a null return raises a NullPointerException instead of reaching the
 * caller.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesOfflineCompletedWorkoutDatabaseFactory implements Factory<OfflineCompletedWorkoutDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesOfflineCompletedWorkoutDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public OfflineCompletedWorkoutDatabase get() {
    return Preconditions.checkNotNull(
        module.providesOfflineCompletedWorkoutDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Stores the module only; nothing is built until get().
   */
  public static Factory<OfflineCompletedWorkoutDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesOfflineCompletedWorkoutDatabaseFactory(module);
  }
}
