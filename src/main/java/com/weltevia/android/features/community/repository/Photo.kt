/*
 * Holds a photo's optional type, title and subtitle plus a PhotoBg background, which Room embeds
 * as background_-prefixed columns.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Embedded
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Photo(
    var type: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    @Embedded(prefix = "background_") var background: PhotoBg? = null
) : Parcelable
