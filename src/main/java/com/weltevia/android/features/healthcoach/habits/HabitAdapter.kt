/*
 * Shows a mixed list of habit elements in a RecyclerView, choosing each row's layout and holder
 * from the element's runtime class and passing both constructor callbacks to every bind. The
 * public data list is replaced through setItems, which diffs the old contents against the new ones
 * before swapping them.
 */
package com.weltevia.android.features.healthcoach.habits

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

class HabitAdapter(
    private val onHabitAction: (HabitElement, Boolean) -> Unit,
    private val showDetails: (HabitBaseElement, RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<BaseHolder>() {
    val data = mutableListOf<HabitBaseElement>()

    override fun getItemCount(): Int = data.count()

    override fun getItemViewType(position: Int): Int {
        // Any element that is none of the three known classes gets the header type.
        return when (data[position]) {
            is HabitSectionElement -> TYPE_HEADER
            is EmptySectionElement -> TYPE_EMPTY
            is HabitElement -> TYPE_HABIT
            else -> TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        // Each view type must pair with the holder whose bind cast matches the element class
        // chosen in getItemViewType.
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_habbits_group, parent, false)
                HabitBaseElementHolder(view)
            }
            TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_habbits_empty, parent, false)
                HabitEmptyHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_habits_habit, parent, false)
                HabitViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        holder.bind(data[position], onHabitAction, showDetails)
    }

    fun setItems(newData: List<HabitBaseElement>) {
        // The diff must be computed against the old contents before they are cleared; computed
        // after the swap, it would compare the new list with itself.
        val diff = DiffUtil.calculateDiff(HabitsItemDiffer(data, newData))
        data.clear()
        data.addAll(newData)
        diff.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EMPTY = 1
        const val TYPE_HABIT = 2
    }
}
