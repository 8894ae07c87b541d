/*
 * Immutable value holding one versionCode, created through PackageMetaData.with. Equality and
 * hashing use only that int, so two instances with the same code are equal and share a hash.
 */
package com.weltevia.android.features.onboarding.model;

final class AutoValue_PackageMetaData extends PackageMetaData {

  private final int versionCode;

  AutoValue_PackageMetaData(
      int versionCode) {
    this.versionCode = versionCode;
  }

  @Override
  public int versionCode() {
    return versionCode;
  }

  @Override
  public String toString() {
    return "PackageMetaData{"
        + "versionCode=" + versionCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PackageMetaData) {
      PackageMetaData that = (PackageMetaData) o;
      return (this.versionCode == that.versionCode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // With one field the hash is (1 * 1000003) ^ versionCode; for versionCode 0 it is 1000003.
    h *= 1000003;
    h ^= versionCode;
    return h;
  }

}
