/*
 * Supplies SkyfitApiEndpoint to Dagger straight from AppModule.providesSkyfitApiEndpoint, which
 * takes no dependencies. Each get call invokes the module method again, and a null result throws
 * NullPointerException instead of being returned.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.SkyfitApiEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSkyfitApiEndpointFactory
    implements Factory<SkyfitApiEndpoint> {
  private final AppModule module;

  public AppModule_ProvidesSkyfitApiEndpointFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SkyfitApiEndpoint get() {
    return Preconditions.checkNotNull(
        module.providesSkyfitApiEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SkyfitApiEndpoint> create(AppModule module) {
    return new AppModule_ProvidesSkyfitApiEndpointFactory(module);
  }
}
