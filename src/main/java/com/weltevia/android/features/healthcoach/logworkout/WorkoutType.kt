/*
 * Parcelable workout type with display name, icon URL, optional field names and a mutable
 * selection flag.
 */
package com.weltevia.android.features.healthcoach.logworkout

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class WorkoutType(
    var workoutType: String,
    var displayName: String,
    var iconUrl: String,
    var fields: List<String>? = null,
    var isSelected: Boolean = false
) : Parcelable
