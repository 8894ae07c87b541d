/*
 * Converts a QuestionnarieV2RawResponse into a Survey by calling the imported toAppModel()
 * extension instead of sanitize(); the declared output is non-null and the object keeps no state.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnarieV2RawResponse
import com.weltevia.android.features.onboarding.questionnaireV2.Survey
import com.weltevia.android.features.onboarding.questionnaireV2.toAppModel

import io.reactivex.functions.Function

object GetOnboardingQuestionnaireV3Mapper : Function<QuestionnarieV2RawResponse, Survey> {
    override fun apply(it: QuestionnarieV2RawResponse) = it.toAppModel()
}
