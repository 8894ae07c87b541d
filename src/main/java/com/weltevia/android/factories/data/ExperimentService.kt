/*
 * Declares how experiment assignments are loaded, either all together or by kind, and how exposure
 * to them is logged. The typed getters wrap each result in Optional, so an absent experiment can
 * be returned as an empty value.
 */
package com.weltevia.android.factories.data

import com.weltevia.android.features.common.data.models.AudioExperiment
import com.weltevia.android.features.common.data.models.Experiment
import com.weltevia.android.features.common.data.models.Experiments
import com.weltevia.android.features.common.data.models.FreemiumExperiment
import com.weltevia.android.features.common.data.models.MonthlyExperiment
import com.weltevia.android.features.common.data.models.RecommendationExperiment
import com.weltevia.android.util.Optional

import io.reactivex.Single

import java.util.HashMap

interface ExperimentService {

    fun getAllExperiments(): Single<Experiments>

    fun getAllExperimentsMap(): HashMap<String, String>

    fun logExposedExperiment(experiment: Experiment, viewType: String?)

    fun logAudioExperiment(view: AudioExperiment.View, categoryId: String?, workoutId: String?)

    /**
     * This overload logs an exposure without a view type.
     */
    fun logExposedExperiment(experiment: Experiment)

    fun getFreemiumExperiment(): Single<Optional<FreemiumExperiment>>

    fun getMonthlyExperiment(): Single<Optional<MonthlyExperiment>>

    fun getRecommendationExperiment(): Single<Optional<RecommendationExperiment>>

}
