/*
 * Parcelable call-to-action data with an optional title, text color and background color, all
 * defaulting to null.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Cta(
        var title: String? = null,
        var textColor: String? = null,
        var backgroundColor: String? = null
) : Parcelable
