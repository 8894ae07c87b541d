/*
 * Plan item subtype for golden check-sharing rows that passes every constructor value unchanged to
 * FeedPlanItem and adds no state of its own. Its content check requires the same subtype and then
 * compares content alone.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.os.Parcelable

import com.weltevia.android.features.healthcoach.dailyplan.PlanItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GoldenCheckSharingPlanItem(
        val _content: PlanItem,
        val _isFirstItem: Boolean,
        val _isLastItem: Boolean,
        val _goldenFeed: Boolean,
        val _cta1Expanded: Boolean,
        val _cta2Expanded: Boolean,
        val _position: Int
) : FeedPlanItem(
        _content,
        _isFirstItem,
        _isLastItem,
        _goldenFeed,
        _cta1Expanded,
        _cta2Expanded,
        _position
), Parcelable {

    override fun areContentsTheSame(otherItem: FeedElement): Boolean {

        // A plain FeedPlanItem with equal content still returns false. Differences in position,
        // first/last flags or CTA expansion are not treated as a content change.
        return if (otherItem is GoldenCheckSharingPlanItem) {
            otherItem.content == content
        } else {
            false
        }
    }

}
