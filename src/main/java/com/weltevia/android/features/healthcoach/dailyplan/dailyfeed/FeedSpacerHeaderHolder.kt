/*
 * View holder for FeedSpaceItem rows whose bind does nothing, so the row shows only its layout and
 * never invokes either callback.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction

class FeedSpacerHeaderHolder(itemView: View) : BaseFeedHolder<FeedSpaceItem>(itemView) {

    override fun bind(
        element: FeedSpaceItem,
        onDetailsClick: (FeedSpaceItem, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
    }
}
