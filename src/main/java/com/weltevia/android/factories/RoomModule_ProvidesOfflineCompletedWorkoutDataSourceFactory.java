/*
 * Turns an OfflineCompletedWorkoutDatabase from databaseProvider into an
 * OfflineCompletedWorkoutDataSource through RoomModule.providesOfflineCompletedWorkoutDataSource.
 * The database is requested inside get(), never in the constructor, and a null data source becomes
 * a NullPointerException with the fixed message.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource;
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesOfflineCompletedWorkoutDataSourceFactory implements Factory<OfflineCompletedWorkoutDataSource> {
  private final RoomModule module;

  private final Provider<OfflineCompletedWorkoutDatabase> databaseProvider;

  public RoomModule_ProvidesOfflineCompletedWorkoutDataSourceFactory(
      RoomModule module,
      Provider<OfflineCompletedWorkoutDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineCompletedWorkoutDataSource get() {
    // The provider is asked before the module is called, so an exception from
    // databaseProvider.get() means the module method is never reached; three get() calls mean
    // three provider lookups and three module calls.
    return Preconditions.checkNotNull(
        module.providesOfflineCompletedWorkoutDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
        );
  }

  /**
   * Static counterpart of the constructor, with the same two arguments.
   */
  public static Factory<OfflineCompletedWorkoutDataSource> create(
      RoomModule module,
      Provider<OfflineCompletedWorkoutDatabase> databaseProvider) {
    return new RoomModule_ProvidesOfflineCompletedWorkoutDataSourceFactory(module, databaseProvider);
  }
}
