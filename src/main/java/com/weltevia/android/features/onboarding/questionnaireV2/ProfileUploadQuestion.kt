/*
 * Describes an onboarding question that holds only the shared BaseQuestion fields and is
 * Parcelable through @Parcelize.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileUploadQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?
) : BaseQuestion {
    /**
     * It has no stored answer field, so it never reports a previous answer and is never treated as
     * answered.
     */
    override fun hasPreviousAnswer(): Boolean = false
}
