/*
 * Builds the workout-info data source by resolving a database and passing it to
 * providesWorkoutInfoRepository.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource;
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a WorkoutInfoDatabase into a data source through the module; the database provider is
 * asked again on each get().
 */
public final class RoomModule_ProvidesWorkoutInfoRepositoryFactory implements Factory<WorkoutInfoDataSource> {
  private final RoomModule module;

  private final Provider<WorkoutInfoDatabase> databaseProvider;

  public RoomModule_ProvidesWorkoutInfoRepositoryFactory(RoomModule module, Provider<WorkoutInfoDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WorkoutInfoDataSource get() {
    // The database is resolved first, then the module runs; a null data source throws
    // NullPointerException, so injected classes do not receive null.
    return Preconditions.checkNotNull(
        module.providesWorkoutInfoRepository(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is resolved at creation, so building the factory costs no database access.
   */
  public static Factory<WorkoutInfoDataSource> create(RoomModule module, Provider<WorkoutInfoDatabase> databaseProvider) {
    return new RoomModule_ProvidesWorkoutInfoRepositoryFactory(module, databaseProvider);
  }
}
