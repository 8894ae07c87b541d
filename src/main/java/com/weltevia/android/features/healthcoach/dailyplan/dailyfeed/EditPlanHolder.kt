/*
 * Binds the edit-plan row, making the whole row run the onClick lambda supplied by the factory.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction

class EditPlanHolder(itemView: View, val onClick: () -> Unit) : BaseFeedHolder<EditPlanItem>(itemView) {

    override fun bind(
        element: EditPlanItem,
        onDetailsClick: (EditPlanItem, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        // The element and both feed callbacks are ignored, so every EditPlanItem behaves the same.
        itemView.setOnClickListener { onClick() }
    }
}
