/*
 * Shows workouts as cards in a RecyclerView. setItems replaces the whole backing list and redraws
 * every row. onCreateViewHolder inflates a card holder that carries the button style, and
 * onBindViewHolder passes each workout and the shared click listener to its holder. Holders are
 * cleaned up when they are recycled.
 */
package com.weltevia.android.features.workoutlist.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getWorkoutCardLayout
import com.weltevia.android.views.ButtonStyle

open class WorkoutsAdapter @JvmOverloads constructor(
    private val clickListener: OnWorkoutClickListener,
    private val showDate: Boolean = false,
    private val buttonStyle: ButtonStyle
) : RecyclerView.Adapter<WorkoutCardViewHolder>() {

    /**
     * Owned by the adapter and filled only through setItems. It is protected so subclasses can
     * read it.
     */
    protected val workouts: MutableList<WorkoutClass> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            getWorkoutCardLayout(false),
            parent,
            false
        )
        return WorkoutCardViewHolder(view, buttonStyle)
    }

    override fun getItemCount(): Int = workouts.size

    /**
     * A null list empties the adapter. notifyDataSetChanged rebinds every visible row, so changes
     * are not animated.
     */
    fun setItems(items: List<WorkoutClass>?) {
        workouts.clear()
        items?.let {
            workouts.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WorkoutCardViewHolder, position: Int) {
        // getOrNull skips binding when the position is outside the list, instead of throwing.
        workouts.getOrNull(position)?.let {
            holder.bind(it, clickListener)
        }
    }

    override fun onViewRecycled(holder: WorkoutCardViewHolder) {
        super.onViewRecycled(holder)
        holder.cleanUp()
    }
}
