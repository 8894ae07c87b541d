/*
 * Builds CategoryViewModel instances for Dagger. Each get call takes an ApiService, an
 * AnalyticsProvider and a ClassRepository from their providers and passes them to the constructor.
 * It then runs the members injector so the new instance's injected fields are filled. create is a
 * static shortcut to the constructor.
 */
package com.weltevia.android.features.category.v2;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.ClassRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  /**
   * Fills CategoryViewModel's injected fields after construction.
   */
  private final MembersInjector<CategoryViewModel> categoryViewModelMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  public CategoryViewModel_Factory(
      MembersInjector<CategoryViewModel> categoryViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ClassRepository> classRepositoryProvider) {
    this.categoryViewModelMembersInjector = categoryViewModelMembersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.classRepositoryProvider = classRepositoryProvider;
  }

  @Override
  public CategoryViewModel get() {
    // The constructor runs first and member injection second, so injected fields are not yet set
    // inside the constructor. injectMembers returns the same instance it was given. Whether each
    // provider hands back a new or a shared object depends on that provider.
    return MembersInjectors.injectMembers(
        categoryViewModelMembersInjector,
        new CategoryViewModel(
            apiServiceProvider.get(), analyticsProvider.get(), classRepositoryProvider.get()));
  }

  /**
   * Does the same as calling the constructor with the same arguments.
   */
  public static Factory<CategoryViewModel> create(
      MembersInjector<CategoryViewModel> categoryViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ClassRepository> classRepositoryProvider) {
    return new CategoryViewModel_Factory(
        categoryViewModelMembersInjector,
        apiServiceProvider,
        analyticsProvider,
        classRepositoryProvider);
  }
}
