/*
 * Abstract value type for an app version code; with() is the only factory and returns the concrete
 * immutable implementation.
 */
package com.weltevia.android.features.onboarding.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PackageMetaData {
  public abstract int versionCode();

  public static PackageMetaData with(int versionCode) {
    return new AutoValue_PackageMetaData(versionCode);
  }
}
