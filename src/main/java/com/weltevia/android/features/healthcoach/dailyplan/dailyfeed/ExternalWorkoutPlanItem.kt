/*
 * Feed element for an external-workout plan item that passes its underscore-prefixed constructor
 * values straight through to FeedPlanItem.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import com.weltevia.android.features.healthcoach.dailyplan.PlanItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExternalWorkoutPlanItem(
    val _content: PlanItem,
    val _isFirstItem: Boolean,
    val _isLastItem: Boolean,
    val _goldenFeed: Boolean,
    val _cta1Expanded: Boolean,
    val _cta2Expanded: Boolean,
    val _position: Int
) : FeedPlanItem(_content, _isFirstItem, _isLastItem, _goldenFeed, _cta1Expanded, _cta2Expanded, _position) {

    override fun areContentsTheSame(otherItem: FeedElement): Boolean {
        var sameContent = false
        if (otherItem is ExternalWorkoutPlanItem) {
            // Only the inherited content is compared, so items that differ in first/last, golden,
            // CTA-expanded or position values still count as the same contents.
            sameContent = otherItem.content == content
        }
        return sameContent
    }
}
