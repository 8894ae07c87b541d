/*
 * Parcelable empty-state feed element; contents match only when the other element is also an
 * EmptyCard with equal title and equal subtitle.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class EmptyCard(
    val title: String,
    val subtitle: String
) : FeedElement, Parcelable {
    override fun areContentsTheSame(otherItem: FeedElement): Boolean {
        return if (otherItem is EmptyCard) {
            otherItem.title == title && otherItem.subtitle == subtitle
        } else {
            false
        }
    }
}
