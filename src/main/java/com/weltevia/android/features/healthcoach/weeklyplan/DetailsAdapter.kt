/*
 * Shows a fixed list of Details as RecyclerView rows: the item count is the list size, and each
 * row gets the entry at its position through DetailsViewHolder.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DetailsAdapter(val details: List<Details>) : RecyclerView.Adapter<DetailsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        return DetailsViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        holder.bind(details[position])
    }

    override fun getItemCount(): Int {
        return details.size
    }
}
