/*
 * Supplies QuestionnaireV2ViewModel instances to Dagger. The constructor and create() only store
 * the providers, and nothing is resolved until get() is called. Each get() takes one value from
 * each of the five providers and passes them to the view model's constructor. It then runs the
 * members injector on the new object to fill its field-injected members before returning it.
 */
package com.weltevia.android.features.onboarding.questionnaireV2;

import android.content.Context;

import com.weltevia.android.analytics.AnalyticsProvider;
import com.weltevia.android.factories.data.ApiService;
import com.weltevia.android.factories.data.QuestionnaireV3Manager;
import com.weltevia.android.factories.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QuestionnaireV2ViewModel_Factory implements Factory<QuestionnaireV2ViewModel> {
  /**
   * Applied to each new view model after its constructor returns, so any field it sets is assigned
   * after the constructor's own assignments.
   */
  private final MembersInjector<QuestionnaireV2ViewModel> questionnaireV2ViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<QuestionnaireV3Manager> questionnaireV3ManagerProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  /**
   * Only stores references; no provider is called here, so dependencies are not resolved until
   * get().
   */
  public QuestionnaireV2ViewModel_Factory(
      MembersInjector<QuestionnaireV2ViewModel> questionnaireV2ViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuestionnaireV3Manager> questionnaireV3ManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.questionnaireV2ViewModelMembersInjector = questionnaireV2ViewModelMembersInjector;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.questionnaireV3ManagerProvider = questionnaireV3ManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public QuestionnaireV2ViewModel get() {
    // Providers are called in constructor-parameter order: context, API service, user repository,
    // questionnaire manager, analytics. Whether each call returns a shared or a fresh object
    // depends on how that provider is bound. MembersInjectors.injectMembers runs the injector on
    // the new instance and returns that same instance.
    return MembersInjectors.injectMembers(
        questionnaireV2ViewModelMembersInjector,
        new QuestionnaireV2ViewModel(
            contextProvider.get(),
            apiServiceProvider.get(),
            userRepositoryProvider.get(),
            questionnaireV3ManagerProvider.get(),
            analyticsProvider.get()));
  }

  /**
   * Static equivalent of the constructor that returns the factory typed as Factory, so callers
   * depend only on the interface.
   */
  public static Factory<QuestionnaireV2ViewModel> create(
      MembersInjector<QuestionnaireV2ViewModel> questionnaireV2ViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuestionnaireV3Manager> questionnaireV3ManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new QuestionnaireV2ViewModel_Factory(
        questionnaireV2ViewModelMembersInjector,
        contextProvider,
        apiServiceProvider,
        userRepositoryProvider,
        questionnaireV3ManagerProvider,
        analyticsProvider);
  }
}
