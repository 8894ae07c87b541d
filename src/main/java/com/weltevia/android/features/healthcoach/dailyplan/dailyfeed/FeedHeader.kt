package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedHeader(
  val title: String,
  val subtitle: String
) : FeedElement {

  /**
   * Specifies whether two items have the same contents
   *
   * @param otherItem item to compare to.
   */
  override fun areContentsTheSame(otherItem: FeedElement): Boolean {
    // Matches data-class equality, since title and subtitle are the only properties.
    return (otherItem is FeedHeader) && (otherItem.title == title && otherItem.subtitle == subtitle)
  }
}
