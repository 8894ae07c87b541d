/*
 * Shows a workout feed item by passing its workout to a workout card holder built over the same
 * item view.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.views.ButtonStyle

class FeedOtherWorkoutHolder(itemView: View, buttonStyle: ButtonStyle, val listener: OnWorkoutClickListener) : BaseFeedHolder<FeedOtherWorkoutItem>(itemView) {

    private val workoutCardViewHolder = WorkoutCardViewHolder(itemView, buttonStyle)

    override fun bind(element: FeedOtherWorkoutItem, onDetailsClick: (FeedOtherWorkoutItem, RecyclerView.ViewHolder) -> Unit, onActionClick: (HcCtaAction, FeedElement) -> Unit) {
        // The details and action callbacks are not used here; the card holder binds the
        // constructor's workout listener instead.
        workoutCardViewHolder.bind(element.workout, listener)
    }
}
