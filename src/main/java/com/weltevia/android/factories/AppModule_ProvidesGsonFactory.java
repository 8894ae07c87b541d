/*
 * Hands out the Gson built by the module, checked so that null throws.
 */
package com.weltevia.android.factories;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. get() calls providesGson each time.
 */
public final class AppModule_ProvidesGsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvidesGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each call reaches providesGson, so whether callers share one Gson depends on the module or
    // on scoping wrapped around this factory.
    return Preconditions.checkNotNull(
        module.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module) {
    return new AppModule_ProvidesGsonFactory(module);
  }
}
