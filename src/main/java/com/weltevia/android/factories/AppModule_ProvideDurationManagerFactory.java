/*
 * Supplies a DurationManager from AppModule.provideDurationManager, which takes no arguments, so
 * this factory needs only the module.
 */
package com.weltevia.android.factories;

import com.weltevia.android.features.player.playback.DurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDurationManagerFactory implements Factory<DurationManager> {
  private final AppModule module;

  public AppModule_ProvideDurationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DurationManager get() {
    // Each get() calls the module again; whether the same object comes back depends on the module,
    // and null throws.
    return Preconditions.checkNotNull(
        module.provideDurationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DurationManager> create(AppModule module) {
    return new AppModule_ProvideDurationManagerFactory(module);
  }
}
