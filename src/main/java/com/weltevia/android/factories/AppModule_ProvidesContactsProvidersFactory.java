/*
 * Supplies a ContactsProvider that AppModule.providesContactsProviders builds from a
 * ContentResolver resolved on each get().
 */
package com.weltevia.android.factories;

import android.content.ContentResolver;

import com.weltevia.android.factories.data.ContactsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContactsProvidersFactory implements Factory<ContactsProvider> {
  private final AppModule module;

  /**
   * Provider of ContentResolver, the type AppModule_ProvidesContentResolverFactory produces from a
   * Context.
   */
  private final Provider<ContentResolver> resolverProvider;

  public AppModule_ProvidesContactsProvidersFactory(AppModule module, Provider<ContentResolver> resolverProvider) {
    this.module = module;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public ContactsProvider get() {
    // A null from the module throws with the shown message rather than being injected.
    return Preconditions.checkNotNull(
        module.providesContactsProviders(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsProvider> create(AppModule module, Provider<ContentResolver> resolverProvider) {
    return new AppModule_ProvidesContactsProvidersFactory(module, resolverProvider);
  }
}
