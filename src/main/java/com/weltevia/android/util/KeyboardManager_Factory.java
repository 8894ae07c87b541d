/*
 * Factory that builds a new KeyboardManager from the provided Activity on every get(). create only
 * wraps the provider.
 */
package com.weltevia.android.util;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardManager_Factory implements Factory<KeyboardManager> {
  private final Provider<Activity> activityProvider;

  public KeyboardManager_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public KeyboardManager get() {
    return new KeyboardManager(activityProvider.get());
  }

  public static Factory<KeyboardManager> create(Provider<Activity> activityProvider) {
    return new KeyboardManager_Factory(activityProvider);
  }
}
