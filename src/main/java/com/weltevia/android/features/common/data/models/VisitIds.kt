/*
 * Wraps a list of visit id strings as a parcelable value.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VisitIds(
    var visitIds: List<String>
) : Parcelable
