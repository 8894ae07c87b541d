package com.weltevia.android.features.recommendations

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Top of a daily recommendations list: the plan item's image and title.
 */
@Parcelize
data class Header(
    val image: String? = null,
    val title: String? = null
) : Parcelable
