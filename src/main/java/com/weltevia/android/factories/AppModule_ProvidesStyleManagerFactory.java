/*
 * Supplies StyleManager to Dagger by passing the ApiService and AppSettings from its providers to
 * AppModule.providesStyleManager each time get is called. The constructor and the static create
 * only store the module and providers.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesStyleManagerFactory implements Factory<StyleManager> {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public AppModule_ProvidesStyleManagerFactory(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public StyleManager get() {
    // ApiService is fetched before AppSettings. A null StyleManager from the module throws
    // NullPointerException with the message below rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.providesStyleManager(apiServiceProvider.get(), appSettingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleManager> create(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new AppModule_ProvidesStyleManagerFactory(
        module, apiServiceProvider, appSettingsProvider);
  }
}
