/*
 * Builds QuestionnaireV3ManagerImpl for Dagger from two providers, one for a Context and one for
 * an ApiService. Each get call asks both providers for a value and passes the values to the
 * constructor, so any reuse of instances depends on how the providers are scoped.
 */
package com.weltevia.android.factories.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireV3ManagerImpl_Factory implements Factory<QuestionnaireV3ManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  public QuestionnaireV3ManagerImpl_Factory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public QuestionnaireV3ManagerImpl get() {
    return new QuestionnaireV3ManagerImpl(contextProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory, the same as calling the
   * constructor.
   */
  public static Factory<QuestionnaireV3ManagerImpl> create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider) {
    return new QuestionnaireV3ManagerImpl_Factory(contextProvider, apiServiceProvider);
  }
}
