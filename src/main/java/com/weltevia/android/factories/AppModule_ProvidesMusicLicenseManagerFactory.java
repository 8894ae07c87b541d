/*
 * Supplies a MusicLicenseManager that AppModule.providesMusicLicenseManager builds from a
 * MetadataProvider, resolved through a provider when get() runs.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.MetadataProvider;
import com.weltevia.android.factories.data.MusicLicenseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMusicLicenseManagerFactory implements Factory<MusicLicenseManager> {
  private final AppModule module;

  /**
   * Holds a Provider whose value is itself a MetadataProvider; calling get() on it yields the
   * metadata object passed to the module.
   */
  private final Provider<MetadataProvider> metadataProvider;

  public AppModule_ProvidesMusicLicenseManagerFactory(AppModule module, Provider<MetadataProvider> metadataProvider) {
    this.module = module;
    this.metadataProvider = metadataProvider;
  }

  @Override
  public MusicLicenseManager get() {
    // A null from the module throws a NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.providesMusicLicenseManager(metadataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MusicLicenseManager> create(AppModule module, Provider<MetadataProvider> metadataProvider) {
    return new AppModule_ProvidesMusicLicenseManagerFactory(module, metadataProvider);
  }
}
