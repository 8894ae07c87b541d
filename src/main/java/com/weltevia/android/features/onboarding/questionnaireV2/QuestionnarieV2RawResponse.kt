/*
 * Raw questionnaire payload: start question id, keyed questions, total count.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

data class QuestionnarieV2RawResponse(
    val firstSurveyQuestionId: String,
    val questions: Map<String, QuestionRaw>,
    val totalQuestions: Int
)
