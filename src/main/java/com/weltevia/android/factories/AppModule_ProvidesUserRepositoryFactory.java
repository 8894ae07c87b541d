/*
 * Supplies UserRepository to Dagger by combining the ApiService and the WelteviaUserDataSource
 * from its providers in AppModule.providesUserRepository. The module and providers are stored at
 * construction, or through the equivalent static create, and are used only when get is called.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.UserRepository;
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesUserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<WelteviaUserDataSource> userSourceProvider;

  public AppModule_ProvidesUserRepositoryFactory(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<WelteviaUserDataSource> userSourceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.userSourceProvider = userSourceProvider;
  }

  @Override
  public UserRepository get() {
    // ApiService is fetched first, then the data source. Each call builds through the module
    // again, and a null repository throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesUserRepository(apiServiceProvider.get(), userSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(
      AppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<WelteviaUserDataSource> userSourceProvider) {
    return new AppModule_ProvidesUserRepositoryFactory(
        module, apiServiceProvider, userSourceProvider);
  }
}
