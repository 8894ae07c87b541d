/*
 * Parcelable value holding a tag's text and its optional colour and gradient strings, all null by
 * default, plus two direction string constants.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class HomeTag(
    val backgroundGradient: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val text: String? = null
) : Parcelable {
    companion object {
        const val HORIZONTAL = "horizontal"
        const val DIAGONAL = "diagonal"
    }
}
