/*
 * Holds bottom and top color strings for an overlay gradient; both are required.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BackgroundOverlayGradient(
    var bottomColor: String,
    var topColor: String
) : Parcelable
