/*
 * Binds one row of a routine card: create inflates the row layout, and bind puts the item's title
 * in the text view and hands its image URL to Picasso for the icon.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.squareup.picasso.Picasso

/**
 * The routine card Item. One of the items of a routine card.
 * Contains the text and icon inside the item.
 */
class RoutineItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(routineItem: RoutineItem?) {

        // A null item skips binding, so a recycled row keeps the text and icon from its previous
        // item.
        routineItem?.let { item ->
            val description = itemView.findViewById<TextView>(R.id.routine_value)
            description.text = item.title

            val icon = Picasso.get().load(item.imageUrl).fit()
            icon.into(itemView.findViewById<ImageView>(R.id.routine_icon))

        }
    }

    companion object {
        fun create(parent: ViewGroup): RoutineItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_routine_item, parent, false)

            return RoutineItemViewHolder(view)
        }
    }

}
