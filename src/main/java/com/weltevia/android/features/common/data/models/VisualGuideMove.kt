/*
 * Parcelable move record: id, name and timestamp are required; alias, thumbnail and assets default
 * to null and hasVideo to false.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VisualGuideMove(
    val alias: String? = null,
    val assets: Assets? = null,
    val id: Int,
    val name: String,
    val thumbUrl: String? = null,
    val timestamp: Int,
    val hasVideo: Boolean = false
) : Parcelable {
    /**
     * When a move has assets, all three strings must be given.
     */
    @Parcelize
    data class Assets(
        val form: String,
        val muscle: String,
        val video: String
    ) : Parcelable
}
