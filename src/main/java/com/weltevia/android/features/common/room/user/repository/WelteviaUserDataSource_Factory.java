package com.weltevia.android.features.common.room.user.repository;

import com.weltevia.android.features.common.room.user.data.WelteviaUserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory; each get() builds a new WelteviaUserDataSource from whatever the DAO provider
 * returns, with no caching here.
 */
public final class WelteviaUserDataSource_Factory implements Factory<WelteviaUserDataSource> {
  private final Provider<WelteviaUserDao> welteviaUserDaoProvider;

  public WelteviaUserDataSource_Factory(Provider<WelteviaUserDao> welteviaUserDaoProvider) {
    this.welteviaUserDaoProvider = welteviaUserDaoProvider;
  }

  @Override
  public WelteviaUserDataSource get() {
    return new WelteviaUserDataSource(welteviaUserDaoProvider.get());
  }

  public static Factory<WelteviaUserDataSource> create(Provider<WelteviaUserDao> welteviaUserDaoProvider) {
    return new WelteviaUserDataSource_Factory(welteviaUserDaoProvider);
  }
}
