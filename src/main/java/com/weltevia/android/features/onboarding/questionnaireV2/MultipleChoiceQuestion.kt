/*
 * Holds a choice question with its answer options, optional selection bounds and any answer
 * submitted before; @Parcelize generates the Parcelable code.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultipleChoiceQuestion(
        override val id: String,
        override val paramKey: String,
        override val text: String,
        override val note: String?,
        override val isSkippable: Boolean,
        override val nextQuestionId: String?,
        override val startQuestionnaireFlow: Boolean?,
        override val hideIfAnswered: Boolean?,
        val maxNumberSelected: Int?,
        val minNumberSelected: Int?,
        val isMultiSelect: Boolean,
        val answers: List<AnswerItem>,
        val previouslySubmittedAnswer: List<String>?
) : BaseQuestion, Parcelable {
    /**
     * An empty list still counts as answered; only null means no previous submission.
     */
    override fun hasPreviousAnswer(): Boolean = previouslySubmittedAnswer != null
}
