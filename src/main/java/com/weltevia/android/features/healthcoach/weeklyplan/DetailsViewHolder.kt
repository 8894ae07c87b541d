/*
 * Holds one item_agenda_tag row and writes a Details into it, adding a colon after the title;
 * create inflates the row for a parent list.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import kotlinx.android.synthetic.main.item_agenda_tag.view.*

class DetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(res: Details?) {
        res?.run {
            itemView.title.text = "${title}:"
            itemView.value.text = value
        }
    }

    companion object {

        fun create(parent: ViewGroup): DetailsViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_agenda_tag, parent, false)
            return DetailsViewHolder(view)
        }
    }
}
