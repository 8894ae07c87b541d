package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.models.DiscoverExperiment

/**
 * The experiment of the home screen that this entry of the home response names. Ids that are not
 * numbers count as 0.
 */
fun HomeExperiment.toExperiment(): DiscoverExperiment =
    DiscoverExperiment(experimentId?.toIntOrNull() ?: 0, variationId?.toIntOrNull() ?: 0, androidAppVersion ?: "")
