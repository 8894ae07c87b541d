/*
 * Parcelable experiment variant that carries a PlayButtonStyle and turns it into the view-layer
 * ButtonStyle through buttonStyle. Only the raw style values travel in the parcel. The ButtonStyle
 * is rebuilt from them whenever it is read. The companion lists view type names as plain strings.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.weltevia.android.views.ButtonStyle
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayButtonExperiment(
    override val id: String,
    override val experimentId: Int,
    override val variationId: Int,
    override val variationName: String,
    val style: PlayButtonStyle
) : Experiment(), Parcelable {

    /**
     * A fixed label left out of the parcel, so it is not state that travels with the instance.
     */
    @IgnoredOnParcel
    override val name: String = "PlayButtonExperiment"

    /**
     * A new ButtonStyle is built on every read by copying the six PlayButtonStyle fields one to
     * one, and nothing is cached.
     */
    val buttonStyle: ButtonStyle
        get() = ButtonStyle(
            borderGradient = style.borderGradient,
            backgroundColor = style.backgroundColor,
            textColor = style.textColor,
            buttonType = style.buttonType,
            borderWidth = style.borderWidth,
            borderColor = style.borderColor
        )

    companion object {
        const val VIEWTYPE_SUMMARY = "summary"
        const val VIEWTYPE_WALLED_GARDEN = "walledGarden"
        const val VIEWTYPE_TRAINER_DETAILS = "trainerDetails"
        const val VIEWTYPE_PROGRAM_DETAILS = "programDetails"
        const val VIEWTYPE_CATEGORY = "category"
        const val VIEWTYPE_QUICK_FIND = "quickFind"
        const val VIEWTYPE_SEARCH = "search"
        const val VIEWTYPE_OFFLINE = "offline"
        const val VIEWTYPE_CATEGORY_DETAILS = "categoryDetailsList"
    }
}
