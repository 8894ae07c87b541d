/*
 * Common base for the habit list's row holders, so the adapter can bind any row through one call
 * that passes both callbacks.
 */
package com.weltevia.android.features.healthcoach.habits

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(
        element: HabitBaseElement,
        onHabitAction: (HabitElement, Boolean) -> Unit,
        showDetails: (HabitBaseElement, RecyclerView.ViewHolder) -> Unit
    )
}
