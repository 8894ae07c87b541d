/*
 * Returns the WorkoutInfoDatabase from the module and throws NullPointerException if the module
 * returns null.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies WorkoutInfoDatabase with no dependency besides the module; each get() calls
 * providesWorkoutInfoDatabase again.
 */
public final class RoomModule_ProvidesWorkoutInfoDatabaseFactory implements Factory<WorkoutInfoDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesWorkoutInfoDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public WorkoutInfoDatabase get() {
    // Each get() calls the module again; sharing one database depends on the module or the graph's
    // scoping.
    return Preconditions.checkNotNull(
        module.providesWorkoutInfoDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module only; the database is not touched until get().
   */
  public static Factory<WorkoutInfoDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesWorkoutInfoDatabaseFactory(module);
  }
}
