/*
 * Holds one experiment variation for the workout details button and is parcelable along with its
 * style. Each access to buttonStyle builds a new ButtonStyle from the style's gradient, color and
 * cta plus fixed literal values.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.weltevia.android.views.ButtonStyle
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkoutDetailsButtonExperiment(
    override val id: String,
    override val experimentId: Int,
    override val variationId: Int,
    override val variationName: String,
    val style: WorkoutDetailsButtonStyle
) : Experiment(), Parcelable {

    /**
     * Kept out of the parcel, so after unparcelling it comes back from this initializer rather
     * than from the parcel.
     */
    @IgnoredOnParcel
    override val name: String = "WorkoutDetailsButtonExperiment"

    val buttonStyle: ButtonStyle
        get() {
            return ButtonStyle(
                style.backgroundGradient,
                style.backgroundColor,
                "#ffffff",
                "normal",
                0f,
                "00ffffff",
                style.cta
            )
        }

    companion object {
        const val VIEWTYPE_WORKOUT_DETAILS = "workoutDetails"
    }
}
