/*
 * Supplies AppSettings built by AppModule.provideAppSettings from SharedPreferences obtained
 * through a provider at the moment get() is called.
 */
package com.weltevia.android.factories;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppSettingsFactory implements Factory<AppSettings> {
  private final AppModule module;

  /**
   * Held as a Provider rather than the preferences themselves, so resolution waits until get().
   */
  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideAppSettingsFactory(AppModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AppSettings get() {
    // A null AppSettings from the module throws here with the shown message.
    return Preconditions.checkNotNull(
        module.provideAppSettings(prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettings> create(AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideAppSettingsFactory(module, prefsProvider);
  }
}
