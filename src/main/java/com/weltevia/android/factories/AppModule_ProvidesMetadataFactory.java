/*
 * Supplies a MetadataProvider from AppModule.providesMetadata, which takes no arguments.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.MetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesMetadataFactory implements Factory<MetadataProvider> {
  private final AppModule module;

  public AppModule_ProvidesMetadataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MetadataProvider get() {
    // Called on each get() and yields the type the music licence and experiment factories take as
    // input; null throws.
    return Preconditions.checkNotNull(
        module.providesMetadata(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetadataProvider> create(AppModule module) {
    return new AppModule_ProvidesMetadataFactory(module);
  }
}
