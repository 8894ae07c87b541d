/*
 * Parcelable holder for a header's optional display fields and its nullable list of overflow
 * entries.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Header (
    var verifiedIconUrl: String? = null,
    var title: String? = null,
    var timestamp: String? = null,
    var image: String? = null,
    var overflow: ArrayList<Overflow>? = null
) : Parcelable
