/*
 * Supplies a FilterRepository from AppModule.providesFilterRepository, which needs no inputs, so
 * the factory holds just the module.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.workoutlist.filters.FilterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFilterRepositoryFactory implements Factory<FilterRepository> {
  private final AppModule module;

  public AppModule_ProvidesFilterRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FilterRepository get() {
    // Every get() calls the module afresh; a null repository throws with the shown message.
    return Preconditions.checkNotNull(
        module.providesFilterRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterRepository> create(AppModule module) {
    return new AppModule_ProvidesFilterRepositoryFactory(module);
  }
}
