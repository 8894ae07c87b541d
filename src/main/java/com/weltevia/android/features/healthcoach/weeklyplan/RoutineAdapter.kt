package com.weltevia.android.features.healthcoach.weeklyplan

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The Routine adapter. Contains the Routines cards and the items collection inside of each card
 */
class RoutineAdapter(val routines: List<Routine>, val recyclerViewPool: RecyclerView.RecycledViewPool) : RecyclerView.Adapter<RoutineViewHolder>() {

    /**
     * Every card uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutineViewHolder {
        return RoutineViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RoutineViewHolder, position: Int) {
        // The same pool goes to every card, so item views are shared across the cards' inner
        // lists.
        holder.bind(routines[position], recyclerViewPool)
    }

    override fun getItemCount(): Int {
        return routines.size
    }
}
