/*
 * Holds one raw questionnaire question: its text, answer options, selection limits, optional range
 * and unit, the id of the next question, and any earlier submitted answer.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import com.weltevia.android.features.common.data.models.VisualGuideMove

data class QuestionRaw(
        val answers: List<AnswerRaw>? = null,
        val description: String,
        val id: String,
        val paramKey: String,
        val isMultiSelect: Boolean = false,
        val isSkippable: Boolean = false,
        val maxNumberSelected: Int?,
        val minNumberSelected: Int?,
        val nextQuestionId: String,
        val range: RangeRaw? = null,
        val text: String,
        val type: String,
        val unit: String? = null,
        val previouslySubmittedAnswer: PreviouslySubmittedAnswer?,
        val move: VisualGuideMove?,
        val moveCTA: String?,
        val startQuestionnaireFlow: Boolean?,
        val hideIfAnswered: Boolean?
) {
    /**
     * Derived from type through getQuestionType on every read rather than stored, and nullable, so
     * callers must handle a type string with no matching kind.
     */
    val questionType: QuestionTypeRaw?
        get() = getQuestionType(type)
}
