package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import com.weltevia.android.features.healthcoach.dailyplan.FeedContent
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedOtherExternalWorkoutItem(val content: FeedContent) : FeedElement {
  /**
   * Specifies whether two items have the same contents
   *
   * @param otherItem item to compare to.
   */
  override fun areContentsTheSame(otherItem: FeedElement): Boolean {
    if(otherItem is FeedOtherExternalWorkoutItem){
      // The result depends on how FeedContent defines equals.
      return  (otherItem.content == content)
    }
    return false
  }
}
