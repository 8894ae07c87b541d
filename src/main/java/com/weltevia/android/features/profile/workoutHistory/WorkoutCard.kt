/*
 * Parcelable workout history card whose viewType and title are never null.
 */
package com.weltevia.android.features.profile.workoutHistory

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import org.joda.time.DateTime

/**
 * cardPosition and dateTime stay mutable and default to null, yet still count in data-class
 * equality.
 */
@Parcelize
data class WorkoutCard(
    val viewType: String,
    val active: Boolean?,
    val topCaption: String?,
    val title: String,
    val subtitle: String?,
    val leftIcon: String?,
    val rightIcon: String?,
    val description: String?,
    val action: Action?,
    var cardPosition: Int? = null,
    var dateTime: DateTime? = null
) : Parcelable
