package com.weltevia.android.features.profile.activity

import android.os.Parcelable
import com.weltevia.android.features.profile.workoutHistory.Highlight
import kotlinx.android.parcel.Parcelize
import org.joda.time.DateTime

/**
 * One day of a calendar stat card, with the highlight it is drawn with.
 */
@Parcelize
data class Date(val date: DateTime, val highlight: Highlight? = null) : Parcelable
