/*
 * Wraps a single visitor id string so it can be parcelled.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Visitor(
    var visitorId: String
) : Parcelable
