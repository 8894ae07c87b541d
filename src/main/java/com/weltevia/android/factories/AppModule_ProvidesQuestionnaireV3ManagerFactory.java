/*
 * Exposes a QuestionnaireV3Manager by resolving the concrete QuestionnaireV3ManagerImpl and
 * passing it through AppModule.providesQuestionnaireV3Manager, so callers can depend on the
 * interface.
 */
package com.weltevia.android.factories;

import com.weltevia.android.factories.data.QuestionnaireV3Manager;
import com.weltevia.android.factories.data.QuestionnaireV3ManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesQuestionnaireV3ManagerFactory implements Factory<QuestionnaireV3Manager> {
  private final AppModule module;

  /**
   * Provider of the implementation type; it is invoked only inside get().
   */
  private final Provider<QuestionnaireV3ManagerImpl> questionnaireProvider;

  public AppModule_ProvidesQuestionnaireV3ManagerFactory(
      AppModule module, Provider<QuestionnaireV3ManagerImpl> questionnaireProvider) {
    this.module = module;
    this.questionnaireProvider = questionnaireProvider;
  }

  @Override
  public QuestionnaireV3Manager get() {
    // The module receives the implementation and returns a QuestionnaireV3Manager; null throws
    // with the shown message.
    return Preconditions.checkNotNull(module.providesQuestionnaireV3Manager(questionnaireProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QuestionnaireV3Manager> create(
      AppModule module, Provider<QuestionnaireV3ManagerImpl> questionnaireProvider) {
    return new AppModule_ProvidesQuestionnaireV3ManagerFactory(module, questionnaireProvider);
  }
}
