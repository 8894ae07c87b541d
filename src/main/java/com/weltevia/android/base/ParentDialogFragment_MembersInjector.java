/*
 * Injects five dependencies into a ParentDialogFragment for Dagger. The constructor and static
 * create only store Provider references, and injectMembers asks each provider for an object and
 * writes it straight into the fragment field of the same name. Those fragment fields must be
 * reachable from this package for the direct assignments to compile.
 */
package com.weltevia.android.base;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.AppSettings;
import com.weltevia.android.factories.IntentFactory;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.OfflineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentDialogFragment_MembersInjector implements MembersInjector<ParentDialogFragment> {
  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<OfflineRepository> offlineRepositoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ParentDialogFragment_MembersInjector(
      Provider<IntentFactory> intentFactoryProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ApiService> apiServiceProvider) {
    this.intentFactoryProvider = intentFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.offlineRepositoryProvider = offlineRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ParentDialogFragment> create(
      Provider<IntentFactory> intentFactoryProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<OfflineRepository> offlineRepositoryProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ParentDialogFragment_MembersInjector(intentFactoryProvider, analyticsProvider, offlineRepositoryProvider, appSettingsProvider, apiServiceProvider);
  }

  /**
   * Rejects a null fragment before reading any provider, then calls get() on all five in field
   * order on every call; a get() that throws leaves the earlier fields set and the later ones
   * untouched.
   */
  @Override
  public void injectMembers(ParentDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.intentFactory = intentFactoryProvider.get();
    // The right side is this injector's Provider field; its result fills the fragment field that
    // shares the name.
    instance.analyticsProvider = analyticsProvider.get();
    instance.offlineRepository = offlineRepositoryProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.apiService = apiServiceProvider.get();
  }
}
