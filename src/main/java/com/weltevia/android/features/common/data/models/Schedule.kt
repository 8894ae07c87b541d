/*
 * Parcelable pairing of an optional Joda DateTime timestamp, which can be reassigned, with an
 * optional id.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class Schedule(
        var timestamp: DateTime? = null,
        val id: String? = null
) : Parcelable
