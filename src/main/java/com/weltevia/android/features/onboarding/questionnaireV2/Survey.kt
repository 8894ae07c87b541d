/*
 * Pairs a string-keyed map of questions with the identifier of the first question.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

data class Survey(
    val firstSurveyQuestionId: String,
    val questions: Map<String, BaseQuestion>
)
