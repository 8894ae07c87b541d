/*
 * A questionnaire step that holds only the fields BaseQuestion requires. Every field has a
 * default, so it can be built with no arguments. @Parcelize lets it be passed inside a Bundle.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Parcelable
import com.weltevia.android.features.onboarding.questionnaireV2.BaseQuestion
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DoneQuestion(override val id: String = "",
                        override val paramKey: String = "",
                        override val text: String = "",
                        override val note: String? = null,
                        override val isSkippable: Boolean = false,
                        override val nextQuestionId: String? = null,
                        override val startQuestionnaireFlow: Boolean? = false,
                        override val hideIfAnswered: Boolean? = false) : BaseQuestion, Parcelable {

    /**
     * This always reports no previous answer, because the class has no answer field to check.
     */
    override fun hasPreviousAnswer(): Boolean = false
}
