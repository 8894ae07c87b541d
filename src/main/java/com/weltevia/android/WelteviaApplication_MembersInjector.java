/*
 * Fills the dependency fields of a WelteviaApplication after the platform has constructed it,
 * since an Application is not built through an injected constructor. create and the constructor
 * only store the five providers; injectMembers then reads one value from each provider and writes
 * it straight into a field of the instance. Those fields must therefore be reachable from this
 * package. Whether the application receives shared or fresh objects depends on how each provider
 * was bound, not on this class.
 */
package com.weltevia.android;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.AppSettings;
import com.weltevia.android.factories.StyleManager;
import com.weltevia.android.factories.data.UserRepository;
import com.weltevia.android.factories.data.VisitRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for WelteviaApplication. It sets five fields from stored providers, asking each
 * provider again on every call.
 */
public final class WelteviaApplication_MembersInjector implements MembersInjector<WelteviaApplication> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<StyleManager> styleManagerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is built until injectMembers
   * runs.
   */
  public WelteviaApplication_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<StyleManager> styleManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.styleManagerProvider = styleManagerProvider;
  }

  public static MembersInjector<WelteviaApplication> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<StyleManager> styleManagerProvider) {
    return new WelteviaApplication_MembersInjector(appSettingsProvider, analyticsProvider, userRepositoryProvider, visitRepositoryProvider, styleManagerProvider);
  }

  @Override
  public void injectMembers(WelteviaApplication instance) {
    // A null instance fails here, before any provider is asked, so nothing is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order; if one provider throws, the fields above it are already
    // set and the ones below stay untouched.
    instance.appSettings = appSettingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.visitRepository = visitRepositoryProvider.get();
    instance.styleManager = styleManagerProvider.get();
  }
}
