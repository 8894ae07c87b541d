/*
 * Wraps an integer array so @Parcelize can generate the code that writes it to and reads it from a
 * Parcel.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GoalDays(
    var days: Array<Int>
) : Parcelable
