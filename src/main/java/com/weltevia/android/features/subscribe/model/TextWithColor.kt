package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A text of the plans screen with its colours ("#RRGGBB"); backgroundColor tints the caption
 * badge that carries it.
 */
@Parcelize
data class TextWithColor(
        var text: String? = null,
        var textColor: String? = null,
        var backgroundColor: String? = null
) : Parcelable
