/*
 * Parcelable bundle of play button style values. All of them are strings except the Float
 * borderWidth. The companion holds key strings and named values for borderGradient and buttonType.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlayButtonStyle(
    val borderGradient: String,
    val backgroundColor: String,
    val textColor: String,
    val buttonType: String,
    val borderWidth: Float,
    val borderColor: String
) : Parcelable {

    companion object {
        /**
         * Key strings that match the six constructor property names one for one.
         */
        const val BORDER_GRADIENT = "borderGradient"
        const val BACKGROUND_COLOR = "backgroundColor"
        const val TEXT_COLOR = "textColor"
        const val BUTTON_TYPE = "buttonType"
        const val BORDER_WIDTH = "borderWidth"
        const val BORDER_COLOR = "borderColor"

        /**
         * Named values for the borderGradient property.
         */
        const val BORDER_GRADIENT_DIAGONAL = "diagonal"
        const val BORDER_GRADIENT_HORIZONTAL = "horizontal"
        const val BORDER_GRADIENT_NONE = ""

        /**
         * Named values for the buttonType property.
         */
        const val BUTTON_TYPE_NORMAL = "normal"
        const val BUTTON_TYPE_ICON = "icon"
    }
}
