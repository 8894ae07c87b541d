/*
 * Supplies VisitRepository to Dagger by passing SharedPreferences, ApiService, MetadataProvider
 * and VisitIdDataSource to AppModule.providesVisitRepository. The constructor and the static
 * create only store the module and the four providers. Each get call resolves all four again and
 * calls the module, so whether one repository is shared depends on how the providers and the
 * binding cache values.
 */
package com.weltevia.android.factories;

import android.content.SharedPreferences;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.MetadataProvider;
import com.weltevia.android.factories.data.VisitRepository;
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesVisitRepositoryFactory
    implements Factory<VisitRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Unlike its sibling fields, this name has no Provider suffix, yet it holds the provider of
   * MetadataProvider and not a MetadataProvider itself.
   */
  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<VisitIdDataSource> visitIdDataSourceProvider;

  public AppModule_ProvidesVisitRepositoryFactory(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<VisitIdDataSource> visitIdDataSourceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.metadataProvider = metadataProvider;
    this.visitIdDataSourceProvider = visitIdDataSourceProvider;
  }

  @Override
  public VisitRepository get() {
    // Providers are asked in parameter order, prefs first, and a failure in one skips the rest. A
    // null repository throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesVisitRepository(
            prefsProvider.get(),
            apiServiceProvider.get(),
            metadataProvider.get(),
            visitIdDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VisitRepository> create(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<VisitIdDataSource> visitIdDataSourceProvider) {
    return new AppModule_ProvidesVisitRepositoryFactory(
        module, prefsProvider, apiServiceProvider, metadataProvider, visitIdDataSourceProvider);
  }
}
