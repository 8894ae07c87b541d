/*
 * Sets the common contract for daily-feed rows: each one is Parcelable and can compare its
 * contents with another element. The companion holds one integer view-type code for each kind of
 * row.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

interface FeedElement : Parcelable {
  /**
   * Specifies whether two items have the same contents
   *
   * @param otherItem item to compare to.
   */
  fun areContentsTheSame(otherItem: FeedElement): Boolean

  companion object {

    /**
     * The codes run from 0 to 12 with no gaps, so a new row kind needs a value not already used
     * here.
     */
    const val VH_TYPE_HEADER = 0
    const val VH_TYPE_OTHER_HEADER = 1
    const val VH_TYPE_SCHEDULE_WORKOUT_TITLE = 2
    const val VH_TYPE_SCHEDULE_WORKOUT = 3
    const val VH_TYPE_PLAN_ITEM = 4
    const val VH_TYPE_PLAN_ITEM_WORKOUT = 5
    const val VH_TYPE_PLAN_ITEM_EXTERNAL_WORKOUT = 6
    const val VH_TYPE_PLAN_ITEM_GOLDEN_STREAK = 7
    const val VH_TYPE_SPACER = 8
    const val VH_TYPE_OTHER_EXTERNAL_WORKOUT = 9
    const val VH_TYPE_OTHER_WORKOUT = 10
    const val VH_TYPE_EMPTY_CARD = 11
    const val VH_TYPE_EDIT_PLAN = 12
  }
}
