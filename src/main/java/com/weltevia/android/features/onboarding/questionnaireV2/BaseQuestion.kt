/*
 * Shared contract for question types, which must also be Parcelable: identity, parameter key,
 * follow-up id, skip flags and hasPreviousAnswer.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.os.Parcelable

interface BaseQuestion : Parcelable {
    val id: String
    val text: String
    val paramKey: String
    val nextQuestionId: String?
    val note: String?
    val hideIfAnswered: Boolean?
    val isSkippable: Boolean
    val startQuestionnaireFlow: Boolean?
    fun hasPreviousAnswer(): Boolean
}
