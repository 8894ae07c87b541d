/*
 * Parcelable program section holding an optional title, current section index and stage list.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Workouts(
    val title: String?,
    val currentSection: Int?,
    val stages: List<WorkoutStage>?
) : ProgramSection, Parcelable
