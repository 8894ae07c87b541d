/*
 * Supplies the IntentFactory that AppModule.providesIntentFactory creates from a Context;
 * AppModule_ProvidesClassServiceFactory takes this same type as an input.
 */
package com.weltevia.android.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesIntentFactoryFactory implements Factory<IntentFactory> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesIntentFactoryFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IntentFactory get() {
    // The Context is resolved at call time, and a null IntentFactory from the module throws.
    return Preconditions.checkNotNull(
        module.providesIntentFactory(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentFactory> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesIntentFactoryFactory(module, contextProvider);
  }
}
