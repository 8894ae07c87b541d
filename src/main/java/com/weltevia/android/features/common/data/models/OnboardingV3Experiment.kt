/*
 * Parcelable experiment variant that adds one flag, showNewSurvey, to the id and variation fields
 * it overrides from Experiment.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OnboardingV3Experiment(
    override val id: String,
    override val experimentId: Int,
    override val variationId: Int,
    override val variationName: String,
    val showNewSurvey: Boolean)
    : Experiment(), Parcelable {

    /**
     * A fixed label left out of the parcel, so every instance reports the same name.
     */
    @IgnoredOnParcel
    override val name: String = "OnboardingV3Experiment"

    companion object {
        const val SHOW_NEW_SURVEY = "showNewSurvey"
    }
}
