/*
 * Describes a parcelable question answered with an integer, carrying min, max and default, an
 * optional unit, any earlier answer and an optional visual guide move with its call-to-action
 * text.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.os.Parcelable

import com.weltevia.android.features.common.data.models.VisualGuideMove

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RangeQuestion(
        override val id: String,
        override val paramKey: String,
        override val text: String,
        override val note: String?,
        override val isSkippable: Boolean,
        override val nextQuestionId: String?,
        override val startQuestionnaireFlow: Boolean?,
        override val hideIfAnswered: Boolean?,
        val min: Int,
        val max: Int,
        val default: Int,
        val unit: String?,
        val previouslySubmittedAnswer: Int?,
        val move: VisualGuideMove?,
        val moveCTA: String?
) : BaseQuestion, Parcelable {
    /**
     * Only a null earlier answer counts as unanswered, so a stored 0 still returns true.
     */
    override fun hasPreviousAnswer(): Boolean = previouslySubmittedAnswer != null
}
