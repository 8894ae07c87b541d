/*
 * Fills the two package-visible @Inject fields of WorkoutClassDownloadUpdater from providers.
 * injectMembers sets both fields in one call and throws NullPointerException for a null instance.
 * The static inject methods each set one field from a given provider. create only wraps the two
 * providers in a new injector.
 */
package com.weltevia.android.util;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.OfflineRepository;
import com.weltevia.android.util.DownloadsUtil.WorkoutClassDownloadUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsUtil_WorkoutClassDownloadUpdater_MembersInjector
    implements MembersInjector<WorkoutClassDownloadUpdater> {
  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public DownloadsUtil_WorkoutClassDownloadUpdater_MembersInjector(
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WorkoutClassDownloadUpdater> create(
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new DownloadsUtil_WorkoutClassDownloadUpdater_MembersInjector(
        offlineRepositoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WorkoutClassDownloadUpdater instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each instance receives whatever the provider returns
    // at that moment.
    instance.offlineRepository = offlineRepositoryProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
  }

  public static void injectOfflineRepository(
      WorkoutClassDownloadUpdater instance,
      Provider<OfflineRepository> offlineRepositoryProvider) {
    instance.offlineRepository = offlineRepositoryProvider.get();
  }

  public static void injectAnalyticsProvider(
      WorkoutClassDownloadUpdater instance,
      Provider<AnalyticsProvider> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider.get();
  }
}
