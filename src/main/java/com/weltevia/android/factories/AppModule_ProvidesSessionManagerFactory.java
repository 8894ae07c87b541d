/*
 * Supplies SessionManager to Dagger by passing five dependencies to
 * AppModule.providesSessionManager: the Room database controller, the user and visit repositories,
 * SharedPreferences and ApiService. The constructor and the static create only store the module
 * and providers, and nothing is resolved until get runs. Each get call asks every provider again
 * and calls the module again, so whether one SessionManager is shared depends on the providers and
 * on how this factory is bound.
 */
package com.weltevia.android.factories;

import android.content.SharedPreferences;

import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.SessionManager;
import com.weltevia.android.factories.data.UserRepository;
import com.weltevia.android.factories.data.VisitRepository;
import com.weltevia.android.features.common.room.RoomDatabaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  private final AppModule module;

  private final Provider<RoomDatabaseController> databaseControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AppModule_ProvidesSessionManagerFactory(
      AppModule module,
      Provider<RoomDatabaseController> databaseControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.databaseControllerProvider = databaseControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SessionManager get() {
    // Providers are asked in parameter order, database controller first. If one throws, the later
    // ones are not asked and the module is not called. A null SessionManager throws
    // NullPointerException with the message below instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesSessionManager(
            databaseControllerProvider.get(),
            userRepositoryProvider.get(),
            visitRepositoryProvider.get(),
            sharedPreferencesProvider.get(),
            apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManager> create(
      AppModule module,
      Provider<RoomDatabaseController> databaseControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvidesSessionManagerFactory(
        module,
        databaseControllerProvider,
        userRepositoryProvider,
        visitRepositoryProvider,
        sharedPreferencesProvider,
        apiServiceProvider);
  }
}
