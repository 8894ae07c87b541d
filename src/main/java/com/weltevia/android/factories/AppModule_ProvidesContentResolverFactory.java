/*
 * Supplies the ContentResolver that AppModule.providesContentResolver derives from a Context,
 * which is resolved anew on each get().
 */
package com.weltevia.android.factories;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  /**
   * Only a Context is needed; the resolver itself is not stored here.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesContentResolverFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    // A null resolver from the module throws a NullPointerException carrying the shown message.
    return Preconditions.checkNotNull(
        module.providesContentResolver(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesContentResolverFactory(module, contextProvider);
  }
}
