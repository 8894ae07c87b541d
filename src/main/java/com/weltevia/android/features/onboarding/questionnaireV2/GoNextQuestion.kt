/*
 * Holds a question that shows only text and routing fields such as nextQuestionId and carries no
 * answer, made Parcelable by @Parcelize.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GoNextQuestion(
        override val id: String,
        override val paramKey: String,
        override val text: String,
        override val note: String?,
        override val isSkippable: Boolean,
        override val nextQuestionId: String?,
        override val startQuestionnaireFlow: Boolean?,
        override val hideIfAnswered: Boolean?
) : BaseQuestion, Parcelable {
    /**
     * Always false, since this type has no field for a submitted answer.
     */
    override fun hasPreviousAnswer(): Boolean = false
}
