/*
 * Supplies OfflineCompletedWorkoutDataSource objects to Dagger. It keeps a Provider for the DAO,
 * and each get() pulls a DAO from that Provider and builds a new data source around it.
 */
package com.weltevia.android.features.common.room.offlinecomplete.repository;

import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkoutDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineCompletedWorkoutDataSource_Factory implements Factory<OfflineCompletedWorkoutDataSource> {
  private final Provider<OfflineCompletedWorkoutDao> completedDaoProvider;

  public OfflineCompletedWorkoutDataSource_Factory(
      Provider<OfflineCompletedWorkoutDao> completedDaoProvider) {
    this.completedDaoProvider = completedDaoProvider;
  }

  @Override
  public OfflineCompletedWorkoutDataSource get() {
    // Nothing is cached here, so two get() calls produce two distinct data source objects.
    return new OfflineCompletedWorkoutDataSource(completedDaoProvider.get());
  }

  public static Factory<OfflineCompletedWorkoutDataSource> create(
      Provider<OfflineCompletedWorkoutDao> completedDaoProvider) {
    return new OfflineCompletedWorkoutDataSource_Factory(completedDaoProvider);
  }
}
