/*
 * Parcelable set of display values for a monthly plan, where only viewType is required and the
 * companion holds one string key per field.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MonthlyStyle(
    val viewType: String,
    val subTitle1: String? = null,
    val subTitle2: String? = null,
    val subTitle3: String? = null,
    val yearlyPlan: String? = null,
    val showModal: Boolean? = null
) : Parcelable {

    /**
     * Some keys are dotted paths with a list index; for example, SUBTITLE_2 pairs with subTitle2
     * at index 1.
     */
    companion object {
        const val VIEW_TYPE = "viewtype"
        const val SUBTITLE_1 = "viewData.subtitles[0].text"
        const val SUBTITLE_2 = "viewData.subtitles[1].text"
        const val SUBTITLE_3 = "viewData.subtitles[2].text"
        const val YEARLY_PLAN = "yearlyPlanAndroid"
        const val SHOW_MODAL = "showPlansModal"
    }
}
