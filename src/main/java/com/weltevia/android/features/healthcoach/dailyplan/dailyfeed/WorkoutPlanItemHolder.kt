/*
 * Binds a workout feed row. The base FeedPlanItemHolder binding runs first. Then, when the plan
 * item carries a workout, a WorkoutCardViewHolder on the same view fills in the workout card.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getVisibility
import com.weltevia.android.views.ButtonStyle

class WorkoutPlanItemHolder(
    itemView: View,
    buttonStyle: ButtonStyle,
    listener: OnWorkoutClickListener
) : FeedPlanItemHolder(itemView, listener) {

    /**
     * Shares itemView with the base holder, so both bind into the same layout.
     */
    private val workoutCardViewHolder = WorkoutCardViewHolder(itemView, buttonStyle)
    private val textPosition = itemView.findViewById<AppCompatTextView>(R.id.text_position)
    private val background: View = itemView.findViewById(R.id.background)


    override fun bind(
        element: FeedPlanItem,
        onDetailsClick: (FeedPlanItem, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        super.bind(element, onDetailsClick, onActionClick)
        val workout: WorkoutClass? = element.content.content?.workout
        // Without a workout, only the base binding applies. With one, the position label is hidden
        // and the row background is made transparent.
        if (workout != null) {
            workoutCardViewHolder.bind(workout, listener)
            textPosition.visibility = getVisibility(false)
            background.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
