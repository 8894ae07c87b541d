/*
 * Wraps an ExposureLogDatabase, obtained from databaseProvider, into an ExposureLogDataSource
 * through RoomModule.providesExposureLogDataSource. The database lookup happens inside each get(),
 * not at construction, and a null data source is refused with a NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDataSource;
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesExposureLogDataSourceFactory implements Factory<ExposureLogDataSource> {
  private final RoomModule module;

  private final Provider<ExposureLogDatabase> databaseProvider;

  public RoomModule_ProvidesExposureLogDataSourceFactory(
      RoomModule module,
      Provider<ExposureLogDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ExposureLogDataSource get() {
    // Calling get() twice asks databaseProvider twice and the module twice; whether both calls see
    // the same database depends on that provider.
    return Preconditions.checkNotNull(
        module.providesExposureLogDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<ExposureLogDataSource> create(
      RoomModule module,
      Provider<ExposureLogDatabase> databaseProvider) {
    return new RoomModule_ProvidesExposureLogDataSourceFactory(module, databaseProvider);
  }
}
