/*
 * Parcelable holder for the button's gradient, color and cta strings; the companion keys name
 * those same three fields.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorkoutDetailsButtonStyle(
    val backgroundGradient: String,
    val backgroundColor: String,
    val cta: String
) : Parcelable {
    companion object {
        const val CTA = "cta"
        const val BACKGROUND_COLOR = "backgroundColor"
        const val BACKGROUND_GRADIENT = "backgroundGradient"
    }
}
