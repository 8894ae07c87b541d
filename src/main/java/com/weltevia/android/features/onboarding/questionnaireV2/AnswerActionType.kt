/*
 * Actions an answer can trigger, each tied to a fixed string type.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

enum class AnswerActionType(val type: String) {
    NONE("none"),
    PUSH_PERMISSION("pushPermissions")
}
