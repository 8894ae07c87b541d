/*
 * Shows one day's health-coach feed as a mixed list of FeedElement rows in a RecyclerView. Each
 * element's runtime type picks an integer view type, BaseFeedHolder.createViewHolder builds the
 * matching holder for that number, and bind hands it the element plus the detail and action
 * callbacks. The constructor's button style, play listeners and today/edit callbacks go to holder
 * creation rather than binding. setItems is the single way to change the rows, diffing old against
 * new before notifying.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.views.ButtonStyle

class HCDayAdapter(
    private val onDetailsClick: (data: FeedElement, view: RecyclerView.ViewHolder) -> Unit,
    val buttonStyle: ButtonStyle,
    val playPlanListener: OnWorkoutClickListener,
    val playScheduledListener: OnWorkoutClickListener,
    private val onActionClick: (action: HcCtaAction, element: FeedElement) -> Unit,
    private val goToToday: () -> Unit,
    private val goToEdit: () -> Unit
) : RecyclerView.Adapter<BaseFeedHolder<FeedElement>>() {

    /**
     * Backing store owned by the adapter; data returns this same list as read-only, so it reflects
     * every later setItems call.
     */
    private val items: MutableList<FeedElement> = mutableListOf()
    val data: List<FeedElement>
        get() = items

    override fun getItemCount(): Int = items.size

    /**
     * Kotlin's when takes the first matching branch, so if one of these types extends another, the
     * branch listed earlier decides its view type. Any unlisted type falls to 0 and is built as a
     * FeedHeader row, e.g. an EmptyCard maps to 11 but an unknown subclass maps to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val element = items[position]) {
            is FeedHeader -> 0
            is FeedOtherHeader -> 1
            is FeedScheduledWorkout -> 3
            is FeedScheduledWorkoutHeader -> 2

            is FeedSpaceItem -> 8
            is FeedOtherExternalWorkoutItem -> 9
            is FeedOtherWorkoutItem -> 10
            is GoldenCheckSharingPlanItem -> 7

            is ExternalWorkoutPlanItem -> 6
            is WorkoutPlanItem -> 5
            is FeedPlanItem -> 4

            is EmptyCard -> 11
            is EditPlanItem -> 12

            else -> 0

        }
    }

    /**
     * viewType is the number from getItemViewType, so those numbers and the ones createViewHolder
     * handles must stay in step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFeedHolder<FeedElement> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return BaseFeedHolder.createViewHolder(
            layoutInflater, parent, viewType, buttonStyle, playPlanListener, playScheduledListener, goToToday, goToEdit
        )
    }

    override fun onBindViewHolder(holder: BaseFeedHolder<FeedElement>, position: Int) {
        holder.bind(items[position], onDetailsClick, onActionClick)
    }

    fun setItems(newData: List<FeedElement>) {
        // The differ keeps a reference to items, not a copy, so the diff must be computed here
        // before items is cleared; clearing first would make it compare against an empty list.
        val diffUtil = DiffUtil.calculateDiff(HCDayFeedDiffer(items, newData))
        items.clear()
        items.addAll(newData)
        // Dispatched only after items holds the new data, so the adapter already reports the new
        // size and rows when the updates arrive.
        diffUtil.dispatchUpdatesTo(this)
        // Also refresh the whole list after dispatching the diff
        notifyDataSetChanged()
    }
}
