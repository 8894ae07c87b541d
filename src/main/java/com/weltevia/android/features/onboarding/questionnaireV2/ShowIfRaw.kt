/*
 * Same question id and answer list as ShowIf, without Parcelable support.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

data class ShowIfRaw(
        val questionId: String,
        val givenAnswers: List<String>)
