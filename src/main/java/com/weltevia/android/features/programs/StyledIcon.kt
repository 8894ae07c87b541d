/*
 * Parcelable description of a remote icon: a URL plus optional size, style and color strings.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StyledIcon(
        val url: String? = null,
        val size: String? = null,
        val style: String? = null,
        val tintColor: String? = null,
        val backgroundColor: String? = null
) : Parcelable {

    /**
     * The values TagHolder compares size and style against.
     */
    companion object {
        const val ICON_CIRCULAR = "circular"
        const val ICON_LARGE = "large"
    }

}
