/*
 * A parcelable feed entry with a title and subtitle; another header counts as unchanged only when
 * both strings match.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedOtherHeader(val title: String, val subtitle: String): FeedElement {
    override fun areContentsTheSame(otherItem: FeedElement): Boolean =
        (otherItem is FeedOtherHeader) && otherItem.title == title && otherItem.subtitle == subtitle
}
