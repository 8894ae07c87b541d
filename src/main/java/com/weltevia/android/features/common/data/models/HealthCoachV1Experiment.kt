/*
 * Carries a health-coach experiment assignment with three feature flags. Unlike the
 * group-challenges model, the caller supplies id. Only the walled-garden flag has a default,
 * false.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HealthCoachV1Experiment(
    override val id: String,
    override val experimentId: Int,
    override val variationId: Int,
    override val variationName: String,
    val showHealthCoach: Boolean,
    val showNewSurvey: Boolean,
    val healthCoachAsWalledGarden: Boolean = false
) : Experiment(), Parcelable {
	/**
	 * Because name is declared in the body, it is left out of parceling and out of the data-class
	 * equals, copy and toString.
	 */
	override val name: String = "HealthCoachV1Experiment"

	/**
	 * Each key's text equals the name of one of the three flag properties.
	 */
	companion object {
		const val SHOW_HEALTH_COACH = "showHealthCoach"
		const val SHOW_NEW_SURVEY = "showNewSurvey"
		const val HEALTH_COACH_WALLED_GARDEN = "healthCoachAsWalledGarden"
	}
}
