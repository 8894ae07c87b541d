/*
 * Describes an onboarding question answered with one integer, with isPace marking its kind;
 * @Parcelize makes it Parcelable so it can travel through a Bundle.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaceHeightQuestion(
        override val id: String,
        override val paramKey: String,
        override val text: String,
        override val note: String?,
        override val isSkippable: Boolean,
        override val nextQuestionId: String?,
        override val startQuestionnaireFlow: Boolean?,
        override val hideIfAnswered: Boolean?,
        val isPace: Boolean,
        val previouslySubmittedAnswer: Int?
) : BaseQuestion {
    /**
     * Any non-null stored answer counts as answered, zero included.
     */
    override fun hasPreviousAnswer(): Boolean = previouslySubmittedAnswer != null
}
