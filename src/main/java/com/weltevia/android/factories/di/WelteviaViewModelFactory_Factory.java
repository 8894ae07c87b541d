/*
 * Builds WelteviaViewModelFactory instances for Dagger from a provider of the map that pairs each
 * ViewModel class with the provider that creates it. The constructor and create() only store that
 * provider, and only get() reads it, so the map is resolved per request rather than up front.
 */
package com.weltevia.android.factories.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Each get() builds a new WelteviaViewModelFactory around the map the provider returns at that
 * moment.
 */
public final class WelteviaViewModelFactory_Factory implements Factory<WelteviaViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public WelteviaViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public WelteviaViewModelFactory get() {
    return new WelteviaViewModelFactory(creatorsProvider.get());
  }

  public static Factory<WelteviaViewModelFactory> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new WelteviaViewModelFactory_Factory(creatorsProvider);
  }
}
