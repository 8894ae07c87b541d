/*
 * Supplies an ExposureManager that AppModule.providesExposureManager builds from an ApiService and
 * an ExposureLogDataSource, both resolved from providers on each get(). The ExposureManager
 * produced here is one of the inputs AppModule_ProvidesExperimentServiceFactory takes.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ExposureManager;
import com.weltevia.android.features.common.room.exposure.repository.ExposureLogDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesExposureManagerFactory implements Factory<ExposureManager> {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Exposure log source provider, resolved after the ApiService.
   */
  private final Provider<ExposureLogDataSource> exposureLogDataSourceProvider;

  public AppModule_ProvidesExposureManagerFactory(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<ExposureLogDataSource> exposureLogDataSourceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.exposureLogDataSourceProvider = exposureLogDataSourceProvider;
  }

  @Override
  public ExposureManager get() {
    // The ApiService is fetched first, then the log source; a null manager from the module throws
    // a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesExposureManager(apiServiceProvider.get(), exposureLogDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create stores the module and both providers without resolving them.
   */
  public static Factory<ExposureManager> create(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<ExposureLogDataSource> exposureLogDataSourceProvider) {
    return new AppModule_ProvidesExposureManagerFactory(module, apiServiceProvider, exposureLogDataSourceProvider);
  }
}
