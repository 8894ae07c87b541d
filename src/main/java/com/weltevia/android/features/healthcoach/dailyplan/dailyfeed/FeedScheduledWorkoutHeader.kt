/*
 * Parcelable feed element holding only a header title; its content matches just another header
 * with the same title.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedScheduledWorkoutHeader(val title: String) : FeedElement, Parcelable {

    override fun areContentsTheSame(otherItem: FeedElement): Boolean {

        // Any other element type, even one with the same text, counts as different content.
        return if (otherItem is FeedScheduledWorkoutHeader) {
            otherItem.title == title
        } else {
            false
        }
    }
}
