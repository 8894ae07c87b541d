/*
 * Shows a section header row by writing the element's title into the layout's title view.
 */
package com.weltevia.android.features.healthcoach.habits

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

class HabitBaseElementHolder(
    itemView: View
) : BaseHolder(itemView) {

    private val headerTitle = itemView.findViewById<TextView>(R.id.title)

    override fun bind(
        element: HabitBaseElement,
        onHabitAction: (HabitElement, Boolean) -> Unit,
        showDetails: (HabitBaseElement, RecyclerView.ViewHolder) -> Unit
    ) {
        // The cast throws ClassCastException for any element that is not a HabitSectionElement;
        // header rows use neither callback.
        element as HabitSectionElement
        headerTitle.text = element.title
    }
}
