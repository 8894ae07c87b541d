/*
 * Returns the ExposureLogDatabase made by RoomModule.providesExposureLogDatabase and needs only
 * the module. Each get() calls the module afresh, and a null return is thrown as a
 * NullPointerException with the fixed message.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesExposureLogDatabaseFactory implements Factory<ExposureLogDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesExposureLogDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public ExposureLogDatabase get() {
    return Preconditions.checkNotNull(
        module.providesExposureLogDatabase(),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Creates the factory without calling the module.
   */
  public static Factory<ExposureLogDatabase> create(RoomModule module) {
    return new RoomModule_ProvidesExposureLogDatabaseFactory(module);
  }
}
