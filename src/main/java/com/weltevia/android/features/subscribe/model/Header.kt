/*
 * Parcelable pair of an optional title and subtitle, each a TextWithColor defaulting to null.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Header(
        var title: TextWithColor? = null,
        var subtitle: TextWithColor? = null
) : Parcelable
