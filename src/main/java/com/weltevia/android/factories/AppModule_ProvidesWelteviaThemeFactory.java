package com.weltevia.android.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the theme name sent with every request; get() calls the module each time.
 */
public final class AppModule_ProvidesWelteviaThemeFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvidesWelteviaThemeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.providesWelteviaTheme(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module) {
    return new AppModule_ProvidesWelteviaThemeFactory(module);
  }
}
