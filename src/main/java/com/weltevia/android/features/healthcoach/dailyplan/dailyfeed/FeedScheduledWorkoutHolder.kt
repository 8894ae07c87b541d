/*
 * View holder for a scheduled workout in the feed that hands all drawing to a
 * WorkoutCardViewHolder built over the same item view. Binding passes the element's workout
 * together with the listener given at construction, so the feed's details and action callbacks are
 * never used here.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.views.ButtonStyle

class FeedScheduledWorkoutHolder(
    itemView: View,
    buttonStyle: ButtonStyle,
    val listener: OnWorkoutClickListener) : BaseFeedHolder<FeedScheduledWorkout>(itemView) {

    /**
     * Created once per holder and reused on every bind, so the button style stays fixed for the
     * holder's lifetime.
     */
    private val workoutCardViewHolder = WorkoutCardViewHolder(itemView, buttonStyle)

    override fun bind(
        element: FeedScheduledWorkout,
        onDetailsClick: (FeedScheduledWorkout, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        workoutCardViewHolder.bind(element.workout, listener)
    }
}
