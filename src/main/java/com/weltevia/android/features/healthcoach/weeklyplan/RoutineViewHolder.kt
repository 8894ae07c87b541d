/*
 * Binds one routine card: create inflates the card layout, and bind sets the title and fills the
 * card's nested list through a new RoutineItemAdapter. Every card uses the RecycledViewPool passed
 * in by RoutineAdapter, so item rows can be reused across cards.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.util.DividerItemDecorator

/**
 * The routine card viewholder.
 * Contains the title and the item collection inside each card.
 */
class RoutineViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(routine: Routine?, recyclerPool: RecyclerView.RecycledViewPool) {

        routine?.let { currentRoutine ->
            val title = itemView.findViewById<TextView>(R.id.routine_title)
            title.text = currentRoutine.title

            currentRoutine.items?.let { items ->
                itemView.findViewById<RecyclerView>(R.id.routine_items).apply {
                    ViewCompat.setNestedScrollingEnabled(this, false)
                    setRecycledViewPool(recyclerPool)
                    // The holder is recycled and bound many times, so the count check adds the
                    // divider once rather than stacking one per bind.
                    if (itemDecorationCount == 0) addItemDecoration(DividerItemDecorator(itemView.context))
                    visibility = View.VISIBLE
                    adapter = RoutineItemAdapter(items)
                }
            } ?: run {
                // A null item list hides the nested list; a later bind with items sets it visible
                // again.
                itemView.findViewById<RecyclerView>(R.id.routine_items).visibility = View.GONE
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): RoutineViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_routine, parent, false)

            return RoutineViewHolder(view)
        }
    }

}
