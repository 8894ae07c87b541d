/*
 * Gives each filter row holder a shared bind entry point, which subclasses override; the base bind
 * does nothing.
 */
package com.weltevia.android.features.category.v2.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.features.category.model.FilterType

open class BaseFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(filter: FilterType) = Unit
}
