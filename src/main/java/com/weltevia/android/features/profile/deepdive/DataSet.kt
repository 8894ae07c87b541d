/*
 * Holds one Parcelable entry spanning dateStart to dateEnd, with a display text, a value
 * defaulting to zero, and selected, isThisPeriod and isLastPeriod flags defaulting to false.
 */
package com.weltevia.android.features.profile.deepdive

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class DataSet(var dateStart: DateTime,
                   var dateEnd: DateTime,
                   var textValue: String,
                   var value: Double = 0.0,
                   var selected: Boolean = false,
                   var isThisPeriod: Boolean = false,
                   var isLastPeriod: Boolean = false) : Parcelable
