/*
 * Builds the ExperimentService wherever the object graph asks for one, handing the resolved values
 * to AppModule.providesExperimentService in the order the constructor takes them. The constructor
 * and create only store providers, so no dependency is touched before get(). Among the inputs,
 * ExposureManager and MetadataProvider are types that other factories in this package produce.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ExperimentService;
import com.weltevia.android.factories.data.ExposureManager;
import com.weltevia.android.factories.data.MetadataProvider;
import com.weltevia.android.factories.data.VisitRepository;
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExperimentService from five dependencies: ApiService, VisitRepository,
 * WelteviaUserDataSource, MetadataProvider and ExposureManager. Nothing is cached, and every get()
 * resolves each of them and calls the module.
 */
public final class AppModule_ProvidesExperimentServiceFactory implements Factory<ExperimentService> {
  private final AppModule module;

  /**
   * ApiService provider, passed first; the analytics, class, exposure and offline factories here
   * take the same type.
   */
  private final Provider<ApiService> apiServiceProvider;

  /**
   * Visit repository provider, passed second.
   */
  private final Provider<VisitRepository> visitRepoProvider;

  /**
   * User data source provider, passed third.
   */
  private final Provider<WelteviaUserDataSource> userSourceProvider;

  /**
   * Fourth argument; MetadataProvider is the type AppModule_ProvidesMetadataFactory produces.
   */
  private final Provider<MetadataProvider> metadataProvider;

  /**
   * Fifth argument; ExposureManager is what AppModule_ProvidesExposureManagerFactory builds from
   * an ApiService and an exposure log source.
   */
  private final Provider<ExposureManager> exposureManagerProvider;

  public AppModule_ProvidesExperimentServiceFactory(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<VisitRepository> visitRepoProvider,
      Provider<WelteviaUserDataSource> userSourceProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<ExposureManager> exposureManagerProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.visitRepoProvider = visitRepoProvider;
    this.userSourceProvider = userSourceProvider;
    this.metadataProvider = metadataProvider;
    this.exposureManagerProvider = exposureManagerProvider;
  }

  @Override
  public ExperimentService get() {
    // Arguments are resolved in the listed order, so a provider that throws stops the later ones
    // and the module from being called; a null service throws with the shown message.
    return Preconditions.checkNotNull(
        module.providesExperimentService(
            apiServiceProvider.get(),
            visitRepoProvider.get(),
            userSourceProvider.get(),
            metadataProvider.get(),
            exposureManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create mirrors the constructor, taking the providers in the same order and resolving none of
   * them.
   */
  public static Factory<ExperimentService> create(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<VisitRepository> visitRepoProvider,
      Provider<WelteviaUserDataSource> userSourceProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<ExposureManager> exposureManagerProvider) {
    return new AppModule_ProvidesExperimentServiceFactory(
        module,
        apiServiceProvider,
        visitRepoProvider,
        userSourceProvider,
        metadataProvider,
        exposureManagerProvider);
  }
}
