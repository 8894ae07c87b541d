/*
 * Parcelable styling for a selected cell; text and tint colors default to null, but background
 * color and opacity must be given.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CellSelectedState(
        var textColor: String? = null,
        var tintColor: String? = null,
        var backgroundColor: String,
        var backgroundOpacity: Float) : Parcelable
