/*
 * Supplies PackageMetaData by passing a Context, resolved on every get(), to
 * AndroidModule.providesVersionCode; the result is not stored, so each call reaches the module
 * anew.
 */
package com.weltevia.android.factories;

import android.content.Context;

import com.weltevia.android.features.onboarding.model.PackageMetaData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvidesVersionCodeFactory implements Factory<PackageMetaData> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesVersionCodeFactory(AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageMetaData get() {
    // The Context is fetched only here, not in the constructor, so the provider is untouched until
    // PackageMetaData is requested; a null result throws.
    return Preconditions.checkNotNull(
        module.providesVersionCode(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageMetaData> create(AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesVersionCodeFactory(module, contextProvider);
  }
}
