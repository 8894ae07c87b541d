/*
 * Parcelable experiment record carrying a timer-screen flag; unlike RecommendationExperiment, its
 * id is passed in by the caller, while its name stays a fixed string.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TimerScreenExperiment(
    override val id: String,
    override val experimentId: Int,
    override val variationId: Int,
    override val variationName: String,
    val showTimerScreen: Boolean
): Experiment(), Parcelable {
    override val name: String = "TimerScreenExperiment"

    companion object {
        const val SHOW_TIMER_SCREEN = "showTimerScreen"
    }
}
