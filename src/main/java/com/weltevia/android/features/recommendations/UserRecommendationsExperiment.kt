package com.weltevia.android.features.recommendations

import com.weltevia.android.features.common.data.models.Experiment

/**
 * An experiment the recommendation set was built under; logged as exposed when the set is shown.
 */
data class UserRecommendationsExperiment(
        override val id: String,
        override val experimentId: Int,
        override val variationId: Int,
        override val variationName: String
) : Experiment() {
    override val name: String
        get() = id
}
