/*
 * Supplies a ClassService that AppModule.providesClassService builds from a Context and an
 * IntentFactory, both taken from providers at get() time.
 */
package com.weltevia.android.factories;

import android.content.Context;

import com.weltevia.android.features.player.playback.ClassService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesClassServiceFactory implements Factory<ClassService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Provider of IntentFactory, the same type AppModule_ProvidesIntentFactoryFactory supplies from
   * a Context.
   */
  private final Provider<IntentFactory> intentFactoryProvider;

  public AppModule_ProvidesClassServiceFactory(
      AppModule module, Provider<Context> contextProvider, Provider<IntentFactory> intentFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public ClassService get() {
    // The Context is resolved before the IntentFactory; a null ClassService from the module throws
    // a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesClassService(contextProvider.get(), intentFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassService> create(
      AppModule module, Provider<Context> contextProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new AppModule_ProvidesClassServiceFactory(module, contextProvider, intentFactoryProvider);
  }
}
