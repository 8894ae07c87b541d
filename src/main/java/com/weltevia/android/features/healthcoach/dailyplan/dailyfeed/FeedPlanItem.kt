/*
 * An open, parcelable feed element that wraps a plan entry with position flags and mutable
 * expansion state for two calls to action.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import com.weltevia.android.features.healthcoach.dailyplan.PlanItem
import kotlinx.android.parcel.Parcelize

@Parcelize
open class FeedPlanItem(
    val content: PlanItem,
    val isFirstItem: Boolean,
    val isLastItem: Boolean,
    val goldenFeed: Boolean,
    var cta1Expanded: Boolean,
    var cta2Expanded: Boolean,
    val position: Int
): FeedElement {
    /**
     * Compares only the content, so differing flags, position or expansion state still count as
     * the same contents.
     */
    override fun areContentsTheSame(otherItem: FeedElement): Boolean =
        (otherItem is FeedPlanItem) && otherItem.content == content
}
