/*
 * Parcelable pair of an optional icon and text, both null by default.
 */
package com.weltevia.android.features.carousel.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Subtitle(
    var icon: String? = null,
    var text: String? = null
) : Parcelable
