/*
 * Shows the placeholder row for an EmptySectionElement by filling the layout's title and
 * description views.
 */
package com.weltevia.android.features.healthcoach.habits

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

class HabitEmptyHolder(
    itemView: View
) : BaseHolder(itemView) {

    private val emptyTitle = itemView.findViewById<TextView>(R.id.title)
    private val emptyDescription = itemView.findViewById<TextView>(R.id.description)

    override fun bind(
        element: HabitBaseElement,
        onHabitAction: (HabitElement, Boolean) -> Unit,
        showDetails: (HabitBaseElement, RecyclerView.ViewHolder) -> Unit
    ) {
        // The cast throws ClassCastException for any other element type and makes description
        // readable; the adapter routes only EmptySectionElement here through TYPE_EMPTY.
        element as EmptySectionElement
        emptyTitle.text = element.title
        emptyDescription.text = element.description
    }
}
