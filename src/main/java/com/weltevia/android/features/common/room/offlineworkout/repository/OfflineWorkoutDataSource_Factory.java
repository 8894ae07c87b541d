/*
 * Supplies OfflineWorkoutDataSource objects to Dagger. Each get() asks the held Provider for a DAO
 * and wraps it in a new data source.
 */
package com.weltevia.android.features.common.room.offlineworkout.repository;

import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkoutDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineWorkoutDataSource_Factory implements Factory<OfflineWorkoutDataSource> {
  private final Provider<OfflineWorkoutDao> offlineWorkoutDaoProvider;

  public OfflineWorkoutDataSource_Factory(Provider<OfflineWorkoutDao> offlineWorkoutDaoProvider) {
    this.offlineWorkoutDaoProvider = offlineWorkoutDaoProvider;
  }

  @Override
  public OfflineWorkoutDataSource get() {
    // No instance is kept, so every call builds a separate data source object.
    return new OfflineWorkoutDataSource(offlineWorkoutDaoProvider.get());
  }

  public static Factory<OfflineWorkoutDataSource> create(
      Provider<OfflineWorkoutDao> offlineWorkoutDaoProvider) {
    return new OfflineWorkoutDataSource_Factory(offlineWorkoutDaoProvider);
  }
}
