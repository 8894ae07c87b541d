/*
 * Exposes an ActiveGroupManager by taking the concrete ActiveGroupManagerImpl from its provider
 * and passing it through AppModule.providesActiveGroupManager, so callers can ask for the
 * interface type.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ActiveGroupManager;
import com.weltevia.android.factories.data.ActiveGroupManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesActiveGroupManagerFactory implements Factory<ActiveGroupManager> {
  private final AppModule module;

  /**
   * Provider of the implementation type, not the interface; it is invoked only inside get().
   */
  private final Provider<ActiveGroupManagerImpl> activeGroupManagerProvider;

  public AppModule_ProvidesActiveGroupManagerFactory(
      AppModule module, Provider<ActiveGroupManagerImpl> activeGroupManagerProvider) {
    this.module = module;
    this.activeGroupManagerProvider = activeGroupManagerProvider;
  }

  @Override
  public ActiveGroupManager get() {
    // A null from the module throws a NullPointerException carrying the shown message.
    return Preconditions.checkNotNull(module.providesActiveGroupManager(activeGroupManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActiveGroupManager> create(
      AppModule module, Provider<ActiveGroupManagerImpl> activeGroupManagerProvider) {
    return new AppModule_ProvidesActiveGroupManagerFactory(module, activeGroupManagerProvider);
  }
}
