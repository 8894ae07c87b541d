/*
 * Holder for golden check-sharing plan rows that reuses FeedPlanItemHolder's binding and then
 * overrides part of it.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getVisibility

class GoldenCheckSharingPlanItemHolder(
    itemView: View,
    listener: OnWorkoutClickListener
) : FeedPlanItemHolder(itemView, listener) {

    override fun bind(
        element: FeedPlanItem,
        onDetailsClick: (FeedPlanItem, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        // The base binding must run first so that the timeline and click settings below replace
        // whatever it set.
        super.bind(element, onDetailsClick, onActionClick)
        timelineLineTop.visibility = getVisibility(true)
        timelineLineBottom.visibility = getVisibility(false)
        // Passes this holder along with the element, so the details callback can reach the row's
        // views.
        imageOverlay.setOnClickListener { onDetailsClick(element, this) }
    }
}
