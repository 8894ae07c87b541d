package com.weltevia.android.features.healthcoach.weeklyplan

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The routine Item Adapter. It contains each one of the items of a routine card
 */
class RoutineItemAdapter(val routineItems: List<RoutineItem>) : RecyclerView.Adapter<RoutineItemViewHolder>() {

    /**
     * All items share one layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutineItemViewHolder {
        return RoutineItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RoutineItemViewHolder, position: Int) {
        // position is always below getItemCount, so the index is in range.
        holder.bind(routineItems[position])
    }


    override fun getItemCount(): Int {
        return routineItems.size
    }
}
