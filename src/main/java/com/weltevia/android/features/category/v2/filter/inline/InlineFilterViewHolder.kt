/*
 * Binds one filter group as a title above a horizontal strip of its options. The click callback
 * changes the options' selected flags in place and then redraws the strip. The adapter reads
 * selection straight from those shared FilterOption objects, so it needs no state of its own.
 */
package com.weltevia.android.features.category.v2.filter.inline

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.R
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.v2.filter.BaseFilterViewHolder
import com.weltevia.android.views.recycler.SimpleHorizontalDividerItemDecoration

class InlineFilterViewHolder(itemView: View) : BaseFilterViewHolder(itemView) {

    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val recycler: RecyclerView = itemView.findViewById(com.weltevia.android.R.id.recycler)

    init {
        recycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(SimpleHorizontalDividerItemDecoration(itemView.context))
    }

    override fun bind(filter: FilterType) {
        title.text = filter.title

        // A new adapter is built on every bind, so a recycled holder never keeps the previous
        // filter's options or click callback.
        recycler.adapter = InlineFiltersAdapter(itemView.context, filter.options) { option ->
            // Single-select filters clear every other option first
            if (!filter.isMultiSelect) {
                filter.options.forEach { other ->
                    other.selected = false
                }
            }

            // In single-select mode the clicked option was also cleared above, so this toggle
            // always leaves it selected; in multi-select it simply flips.
            option.selected = !option.selected
            // A full refresh is used because in single-select mode a tap can change several rows
            // at once.
            recycler.adapter?.notifyDataSetChanged()
        }
    }
}
