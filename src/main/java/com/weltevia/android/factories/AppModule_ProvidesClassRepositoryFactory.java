/*
 * Supplies a ClassRepository that AppModule.providesClassRepository builds from an ApiService,
 * which is resolved from its provider on every get() call.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ClassRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesClassRepositoryFactory implements Factory<ClassRepository> {
  private final AppModule module;

  /**
   * The ApiService is not resolved until get(), so building this factory never touches it.
   */
  private final Provider<ApiService> apiServiceProvider;

  public AppModule_ProvidesClassRepositoryFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClassRepository get() {
    // A null repository from the module throws with the shown message.
    return Preconditions.checkNotNull(
        module.providesClassRepository(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassRepository> create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvidesClassRepositoryFactory(module, apiServiceProvider);
  }
}
