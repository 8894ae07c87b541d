/*
 * View holder for a scheduled-workout header row; binding copies the element's title into its
 * TextView and ignores both the details and the action callbacks.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction

class FeedScheduledWorkoutHeaderHolder(itemView: View):
    BaseFeedHolder<FeedScheduledWorkoutHeader>(itemView) {

    /**
     * Looked up once per holder, so each rebind while scrolling only sets text.
     */
    private val title = itemView.findViewById<TextView>(R.id.title)

    override fun bind(
        element: FeedScheduledWorkoutHeader,
        onDetailsClick: (FeedScheduledWorkoutHeader, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        title.text = element.title
    }
}
