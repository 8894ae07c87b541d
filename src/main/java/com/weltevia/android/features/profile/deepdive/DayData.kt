/*
 * Holds a Parcelable value for a single date, with a selection flag defaulting to false.
 */
package com.weltevia.android.features.profile.deepdive

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

@Parcelize
data class DayData(var date: DateTime, var value: Double, var selected: Boolean = false) : Parcelable
