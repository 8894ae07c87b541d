/*
 * Supplies an AndroidFacade for Dagger by resolving a Context from its provider and handing it to
 * AndroidModule.providesAndroidFacade each time get() is called. No instance is kept here, so
 * every get() reaches the module again.
 */
package com.weltevia.android.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidesAndroidFacadeFactory implements Factory<AndroidFacade> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesAndroidFacadeFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidFacade get() {
    // A null from the module throws a NullPointerException with the shown message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.providesAndroidFacade(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps its arguments; no resolving happens until get().
   */
  public static Factory<AndroidFacade> create(AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesAndroidFacadeFactory(module, contextProvider);
  }
}
