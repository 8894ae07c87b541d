/*
 * Holds an answer with action as a nullable String and showIf as ShowIfRaw, the untyped
 * counterparts of AnswerItem's fields; it is not Parcelable.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

data class AnswerRaw(val id: String,
                     val text: String,
                     val nextQuestionId: String?,
                     val action: String?,
                     val note: String?,
                     val iconUrl: String?,
                     val viewType: String,
                     val showIf: ShowIfRaw?,
                     val paramValue: String,
                     val overrideMultiSelect: Boolean)
