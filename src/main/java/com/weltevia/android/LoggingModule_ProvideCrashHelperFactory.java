/*
 * Adapts LoggingModule.provideCrashHelper to Dagger's Factory<CrashHelper>, holding the module
 * instance it calls.
 */
package com.weltevia.android;

import com.weltevia.android.analytics.logging.CrashHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. get() calls provideCrashHelper each time.
 */
public final class LoggingModule_ProvideCrashHelperFactory implements Factory<CrashHelper> {
  private final LoggingModule module;

  public LoggingModule_ProvideCrashHelperFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public CrashHelper get() {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.provideCrashHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashHelper> create(LoggingModule module) {
    return new LoggingModule_ProvideCrashHelperFactory(module);
  }
}
