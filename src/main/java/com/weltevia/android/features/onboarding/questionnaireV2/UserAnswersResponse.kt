/*
 * Wraps a list of DataResponse entries as one response value.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

data class UserAnswersResponse(
    val userAnswers: List<DataResponse>
)
