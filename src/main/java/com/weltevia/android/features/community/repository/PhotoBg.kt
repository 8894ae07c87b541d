/*
 * Holds a background's optional image, image width and height, and color, each defaulting to null.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoBg(
    var image: String? = null,
    var imageWidth: Int? = null,
    var imageHeight: Int? = null,
    var color: String? = null
) : Parcelable
