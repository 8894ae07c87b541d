package com.weltevia.android.features.healthcoach.weeklyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The data class for routines in the day agenda screens
 */
@Parcelize
data class Routine(var title: String? = null, var items: List<RoutineItem>? = null) : Parcelable
