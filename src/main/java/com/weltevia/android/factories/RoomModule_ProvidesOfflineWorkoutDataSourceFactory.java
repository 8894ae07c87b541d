/*
 * Builds an OfflineWorkoutDataSource by passing the OfflineWorkoutDatabase from databaseProvider
 * to RoomModule.providesOfflineWorkoutDataSource. The lookup and the module call both happen on
 * every get(), and a null result is refused with a NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource;
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesOfflineWorkoutDataSourceFactory implements Factory<OfflineWorkoutDataSource> {
  private final RoomModule module;

  private final Provider<OfflineWorkoutDatabase> databaseProvider;

  public RoomModule_ProvidesOfflineWorkoutDataSourceFactory(
      RoomModule module,
      Provider<OfflineWorkoutDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineWorkoutDataSource get() {
    // If databaseProvider.get() throws, the module method is not called; calling get() twice asks
    // the provider twice and the module twice.
    return Preconditions.checkNotNull(
        module.providesOfflineWorkoutDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creator taking the same arguments as the constructor.
   */
  public static Factory<OfflineWorkoutDataSource> create(
      RoomModule module,
      Provider<OfflineWorkoutDatabase> databaseProvider) {
    return new RoomModule_ProvidesOfflineWorkoutDataSourceFactory(module, databaseProvider);
  }
}
