package com.weltevia.android.features.healthcoach.weeklyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The data class for routine items in the day agenda screens
 */
@Parcelize
data class RoutineItem(var imageUrl: String? = null, var title: String? = null) : Parcelable
