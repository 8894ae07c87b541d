/*
 * Creates ExposureLogDataSource for Dagger by resolving the ExposureLogDao provider on each get
 * call and passing the DAO to the data source's constructor. create only wraps the provider in a
 * new factory without resolving it.
 */
package com.weltevia.android.features.common.room.exposure.repository;

import com.weltevia.android.features.common.room.exposure.data.ExposureLogDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExposureLogDataSource_Factory implements Factory<ExposureLogDataSource> {
  private final Provider<ExposureLogDao> exposureLogDaoProvider;

  public ExposureLogDataSource_Factory(Provider<ExposureLogDao> exposureLogDaoProvider) {
    this.exposureLogDaoProvider = exposureLogDaoProvider;
  }

  @Override
  public ExposureLogDataSource get() {
    return new ExposureLogDataSource(exposureLogDaoProvider.get());
  }

  public static Factory<ExposureLogDataSource> create(
      Provider<ExposureLogDao> exposureLogDaoProvider) {
    return new ExposureLogDataSource_Factory(exposureLogDaoProvider);
  }
}
