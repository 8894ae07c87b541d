package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource;
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns an WelteviaUserDatabase into a data source through the module; the database provider is
 * asked again on each get().
 */
public final class RoomModule_ProvideWelteviaUserDataSourceFactory implements Factory<WelteviaUserDataSource> {
  private final RoomModule module;

  private final Provider<WelteviaUserDatabase> databaseProvider;

  public RoomModule_ProvideWelteviaUserDataSourceFactory(
      RoomModule module,
      Provider<WelteviaUserDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WelteviaUserDataSource get() {
    // A null from provideWelteviaUserDataSource throws NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideWelteviaUserDataSource(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  public static Factory<WelteviaUserDataSource> create(
      RoomModule module,
      Provider<WelteviaUserDatabase> databaseProvider) {
    return new RoomModule_ProvideWelteviaUserDataSourceFactory(module, databaseProvider);
  }
}
