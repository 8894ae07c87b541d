/*
 * A parcelable experiment whose name and id are both fixed to "DiscoverExperiment"; variationName
 * defaults to an empty string.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DiscoverExperiment (
        override val experimentId: Int,
        override val variationId: Int,
        val androidAppVersion:String,
        override var variationName: String = ""

) : Experiment(), Parcelable {
    /**
     * These are declared in the body, not the constructor, so Parcelize does not write them; they
     * are recomputed on each instance.
     */
    override val name = "DiscoverExperiment"
    override val id = name

    companion object {
        const val HOME_SCREEN = "home"
    }
}
