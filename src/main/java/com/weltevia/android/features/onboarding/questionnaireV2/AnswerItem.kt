/*
 * Holds one answer option as a Parcelable; unlike AnswerRaw, its action is the AnswerActionType
 * enum and its showIf a ShowIf.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AnswerItem(val id: String,
                      val text: String,
                      val nextQuestionId: String?,
                      val note: String?,
                      val iconUrl: String?,
                      val showIf: ShowIf?,
                      val viewType: String,
                      val action: AnswerActionType,
                      val paramValue: String,
                      val overrideMultiSelect: Boolean) : Parcelable {
    companion object {
        /**
         * Known viewType values; viewType is a free String, so other values are not rejected here.
         */
        const val TYPE_DEFAULT = "default"
        const val TYPE_DETAILED = "detailed"
    }
}
