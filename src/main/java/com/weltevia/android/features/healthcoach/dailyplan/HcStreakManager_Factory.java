/*
 * Produces a fresh HcStreakManager on each get call, with the AppSettings taken from its provider
 * at call time rather than when the factory is constructed.
 */
package com.weltevia.android.features.healthcoach.dailyplan;

import com.weltevia.android.factories.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HcStreakManager_Factory implements Factory<HcStreakManager> {
  private final Provider<AppSettings> settingsProvider;

  public HcStreakManager_Factory(Provider<AppSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public HcStreakManager get() {
    return new HcStreakManager(settingsProvider.get());
  }

  /**
   * Same as the constructor: the provider is only stored here and is not queried until get runs.
   */
  public static Factory<HcStreakManager> create(Provider<AppSettings> settingsProvider) {
    return new HcStreakManager_Factory(settingsProvider);
  }
}
