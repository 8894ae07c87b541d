/*
 * Binds a workout type to a RecyclerView row: create inflates the row, and bind sets its label,
 * loads its icon with Picasso, mirrors selection on the row and forwards clicks.
 */
package com.weltevia.android.features.healthcoach.logworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.into
import com.weltevia.android.util.tintIt
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.logworkout_item.view.*

class WorkoutTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(data: WorkoutType?, listener: OnItemClickListener<WorkoutType>) {
        data?.let {
            with(itemView) {
                label.text = data.displayName
                // Tint is applied only after a successful load: white when selected, gray
                // otherwise.
                Picasso.get().load(data.iconUrl).into(icon) {
                    onSuccess {
                        icon.tintIt(ContextCompat.getColor(context, if (it.isSelected) R.color.white else R.color.gray_100))
                    }
                }
                isSelected = data.isSelected
            }
        }
        // Outside the null check, so clicks forward even a null item.
        itemView.setOnClickListener { listener.onItemClicked(data) }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): WorkoutTypeViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.logworkout_item, parent, false)
            return WorkoutTypeViewHolder(view)
        }
    }
}
