/*
 * Assembles a RoomDatabaseController by collecting six data sources from their providers (user,
 * offline workout, offline completed workout, workout info, visit id and recent searches) and
 * passing them to RoomModule.provideDatabaseController in that order. The factory keeps only the
 * module and the providers. Each get() resolves all six sources again and calls the module again,
 * so whether instances are shared depends on the providers themselves. A null controller is
 * rejected with a NullPointerException.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.common.room.RoomDatabaseController;
import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource;
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource;
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource;
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource;
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource;
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideDatabaseControllerFactory implements Factory<RoomDatabaseController> {
  private final RoomModule module;

  private final Provider<WelteviaUserDataSource> userSourceProvider;

  private final Provider<OfflineWorkoutDataSource> offlineSourceProvider;

  private final Provider<OfflineCompletedWorkoutDataSource> completeSourceProvider;

  private final Provider<WorkoutInfoDataSource> infoSourceProvider;

  private final Provider<VisitIdDataSource> visitIdSourceProvider;

  private final Provider<RecentSearchesDataSource> recentSearchesSourceProvider;

  /**
   * The constructor only stores references and touches no provider, so constructing the factory
   * triggers no data source creation; that happens in get().
   */
  public RoomModule_ProvideDatabaseControllerFactory(
      RoomModule module,
      Provider<WelteviaUserDataSource> userSourceProvider,
      Provider<OfflineWorkoutDataSource> offlineSourceProvider,
      Provider<OfflineCompletedWorkoutDataSource> completeSourceProvider,
      Provider<WorkoutInfoDataSource> infoSourceProvider,
      Provider<VisitIdDataSource> visitIdSourceProvider,
      Provider<RecentSearchesDataSource> recentSearchesSourceProvider) {
    this.module = module;
    this.userSourceProvider = userSourceProvider;
    this.offlineSourceProvider = offlineSourceProvider;
    this.completeSourceProvider = completeSourceProvider;
    this.infoSourceProvider = infoSourceProvider;
    this.visitIdSourceProvider = visitIdSourceProvider;
    this.recentSearchesSourceProvider = recentSearchesSourceProvider;
  }

  @Override
  public RoomDatabaseController get() {
    // The six get() calls run left to right in the order provideDatabaseController takes its
    // parameters. Each of the six types differs, so passing them in the wrong order would fail to
    // compile rather than mix sources up. If, say, infoSourceProvider throws, the visit id and
    // recent searches providers are never asked.
    return Preconditions.checkNotNull(
        module.provideDatabaseController(
          userSourceProvider.get(),
          offlineSourceProvider.get(),
          completeSourceProvider.get(),
          infoSourceProvider.get(),
          visitIdSourceProvider.get(),
          recentSearchesSourceProvider.get()
        ),
            "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Same as the constructor, with the seven arguments in the same order.
   */
  public static Factory<RoomDatabaseController> create(
      RoomModule module,
      Provider<WelteviaUserDataSource> userSourceProvider,
      Provider<OfflineWorkoutDataSource> offlineSourceProvider,
      Provider<OfflineCompletedWorkoutDataSource> completeSourceProvider,
      Provider<WorkoutInfoDataSource> infoSourceProvider,
      Provider<VisitIdDataSource> visitIdSourceProvider,
      Provider<RecentSearchesDataSource> recentSearchesSourceProvider) {
    return
        new RoomModule_ProvideDatabaseControllerFactory(
            module,
            userSourceProvider,
            offlineSourceProvider,
            completeSourceProvider,
            infoSourceProvider,
            visitIdSourceProvider,
            recentSearchesSourceProvider
        );
  }
}
