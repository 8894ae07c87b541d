package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.android.parcel.Parcelize

/**
 * Experiments class contains the configured experiments
 */
@JsonAdapter(DeserializerExperiments::class)
@Parcelize
data class Experiments(
    val audioExperiment: AudioExperiment?,
    val recommendationExperiment: RecommendationExperiment?,
    val freemiumExperiment: FreemiumExperiment?,
    val monthlyExperiment: MonthlyExperiment?,
    val groupChallengesExperiment: GroupChallengesExperiment?
) : Parcelable
