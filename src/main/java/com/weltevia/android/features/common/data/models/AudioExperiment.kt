/*
 * Holds one audio experiment variation as a Parcelable Experiment and builds its exposure
 * attributes from the view, optional ids and batch name.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AudioExperiment(override val id: String,
                           override val experimentId: Int,
                           override val variationId: Int,
                           override val variationName: String,
                           val testBatchName: String): Experiment(), Parcelable {

    enum class View(val view: String) {
        LIST("list"),
        DETAILS("details"),
        PLAYER("player")
    }

    companion object {

        var TEST_AUDIO_EXPERIMENT: String = "audio_team_experiment"

        const val TEST_BATCH_NAME = "testBatchName"
    }

    /**
     * Skipped when parcelling; the initializer re-reads TEST_AUDIO_EXPERIMENT on restore.
     */
    @IgnoredOnParcel
    override val name: String = TEST_AUDIO_EXPERIMENT

    /**
     * Parcelize writes only constructor properties, so this and workoutId are null after
     * unparcelling.
     */
    var categoryId: String? = null

    var workoutId: String? = null

    /**
     * With only workoutId set, yields view, workoutId and testBatchName keys.
     */
    override fun getExposureAttributes(viewType: String): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["view"] = viewType
        categoryId?.let { map["categoryId"] = it }
        workoutId?.let { map["workoutId"] = it }
        map[TEST_BATCH_NAME] = testBatchName
        return map
    }
}
