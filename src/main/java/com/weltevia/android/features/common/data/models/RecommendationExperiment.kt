/*
 * Parcelable experiment record holding experiment and variation numbers plus a reassignable
 * variation name, all under a fixed name.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecommendationExperiment(
    override val experimentId: Int,
    override val variationId: Int,
    override var variationName: String = ""
): Experiment(), Parcelable {
    override val name: String = "RecommendationExperiment"
    /**
     * The id reuses name, so both always hold the same string.
     */
    override val id: String = name

    companion object {
        const val HOME_SCREEN = "home"
        const val RECOMMENDATION_SCREEN = "recommendationScreen"
    }
}
