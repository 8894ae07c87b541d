/*
 * Supplies the common base for daily-feed view holders and a factory that turns an integer view
 * type into an inflated holder. Each holder's bind receives its element and two callbacks: one
 * that opens details and gets the holder itself, and one that reports a CTA action for a
 * FeedElement. The factory passes the shared button style and the two workout listeners only to
 * the holders that take them. The two navigation lambdas go only to the empty-state and edit-plan
 * holders. Every result is cast to BaseFeedHolder<FeedElement> so an adapter can treat all holders
 * alike.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getHCFeedOtherWorkoutCardLayout
import com.weltevia.android.util.getHCFeedPlanWorkoutCardLayout
import com.weltevia.android.util.getWorkoutCardLayout
import com.weltevia.android.views.ButtonStyle

/**
 * T is the element class a subclass binds, such as EditPlanItem for EditPlanHolder.
 */
abstract class BaseFeedHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Called for each element shown in this holder; subclasses choose which of the two callbacks
     * they wire up, and may ignore both.
     */
    abstract fun bind(
        element: T,
        onDetailsClick: (T, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    )

    companion object {
        // Inflates the holder for the given feed view type; unknown types fall back to a spacer.
        fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
            buttonStyle: ButtonStyle,
            playPlanListener: OnWorkoutClickListener,
            playScheduledListener: OnWorkoutClickListener,
            goToToday: () -> Unit,
            goToEdit: () -> Unit
        ): BaseFeedHolder<FeedElement> {
            // The final cast is unchecked, so the element later passed to bind must be the class
            // the chosen holder expects for that viewType.
            return when (viewType) {
                // attachToRoot is false because RecyclerView attaches the inflated view itself;
                // the parent is passed only for layout params.
                0 -> HeaderFeedHolder(inflater.inflate(R.layout.item_hc_feed_header, parent, false))
                1 ->
                    OtherHeaderFeedHolder(inflater.inflate(R.layout.item_hc_feed_other_header, parent, false))
                2 ->
                    FeedScheduledWorkoutHeaderHolder(
                        inflater.inflate(R.layout.item_hc_feed_scheduled_workout_header, parent, false)
                    )
                // Type 3 is the only holder that gets playScheduledListener; every other workout
                // holder here gets playPlanListener.
                3 ->
                    FeedScheduledWorkoutHolder(
                        inflater.inflate(getWorkoutCardLayout(false), parent, false),
                        buttonStyle,
                        playScheduledListener
                    )
                // Types 4 and 7 inflate the same item_hc_feed_plan_item layout but bind it through
                // different holder classes.
                4 -> FeedPlanItemHolder(
                    inflater.inflate(R.layout.item_hc_feed_plan_item, parent, false), playPlanListener
                )
                5 -> WorkoutPlanItemHolder(
                    inflater.inflate(getHCFeedPlanWorkoutCardLayout(false), parent, false),
                    buttonStyle,
                    playPlanListener
                )
                6 ->
                    ExternalWorkoutPlanItemHolder(
                        inflater.inflate(
                            R.layout.item_hc_feed_plan_item_external_workout,
                            parent,
                            false
                        ), playPlanListener
                    )
                7 ->
                    GoldenCheckSharingPlanItemHolder(
                        inflater.inflate(R.layout.item_hc_feed_plan_item, parent, false),
                        playPlanListener
                    )
                // Type 8 builds the same spacer as the else branch, so an unknown type looks
                // exactly like type 8.
                8 ->
                    FeedSpacerHeaderHolder(inflater.inflate(R.layout.item_hc_feed_spacer, parent, false))
                9 ->
                    FeedOtherContentHolder(
                        inflater.inflate(
                            R.layout.item_hc_feed_other_external_workout,
                            parent,
                            false
                        )
                    )
                10 -> FeedOtherWorkoutHolder(
                    inflater.inflate(getHCFeedOtherWorkoutCardLayout(false), parent, false),
                    buttonStyle,
                    playPlanListener
                )
                // goToToday reaches only this holder, and goToEdit only the type 12 holder.
                11 -> HeaderEmptyHolder(
                    inflater.inflate(R.layout.item_hc_feed_empty, parent, false),
                    goToToday
                )
                12 -> EditPlanHolder(
                    inflater.inflate(R.layout.item_hc_feed_edit_plan, parent, false),
                    goToEdit
                )
                else -> FeedSpacerHeaderHolder(inflater.inflate(R.layout.item_hc_feed_spacer, parent, false))
            } as BaseFeedHolder<FeedElement>
        }
    }
}
