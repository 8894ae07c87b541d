/*
 * Shows one list-type filter as a collapsible section: a header with the filter's title and a
 * summary of its current choices, and a nested list of its options. All state is kept on the bound
 * FilterType, not in the holder. The header click flips isExpanded and passes the filter to
 * onClick. A tap on an option changes the options' selected flags, then redraws the nested list
 * and the summary, so rebinding shows the same expansion and choices again.
 */
package com.weltevia.android.features.category.v2.filter.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.getCurrentLongTitle
import com.weltevia.android.features.category.v2.filter.BaseFilterViewHolder
import com.weltevia.android.util.getVisibility

class ListFilterViewHolder(
  itemView: View,
  val onClick: (FilterType) -> Unit
): BaseFilterViewHolder(itemView) {

  private val title = itemView.findViewById<AppCompatTextView>(R.id.title)
  private val recycler = itemView.findViewById<RecyclerView>(R.id.recycler)
  private val filter_description =
    itemView.findViewById<AppCompatTextView>(R.id.filter_description)

  private val expand_view = itemView.findViewById<LinearLayout>(R.id.expand_view)
  private val expand_icon = itemView.findViewById<ImageView>(R.id.expand_icon)

  /**
   * The layout manager is set once per holder, while bind gives the nested list a new adapter each
   * time, so a recycled holder keeps its layout manager.
   */
  init {
    recycler.apply {
      layoutManager = LinearLayoutManager(itemView.context)
      setHasFixedSize(true)
    }
  }

  override fun bind(
    filter: FilterType
  ) {
    title.text = filter.title
    filter_description.text = filter.getCurrentLongTitle()
    // Visibility and icon come from the filter's own flag, so a recycled holder shows the state of
    // the filter now bound, not the last one.
    recycler.visibility = filter.isExpanded.getVisibility()
    updateIcon(filter)

    // The listener is set again on each bind so that it captures the filter now bound.
    expand_view.setOnClickListener {
      filter.isExpanded = !filter.isExpanded
      recycler.visibility = filter.isExpanded.getVisibility()
      onClick(filter)
    }

    recycler.adapter =
      ImageListFilterAdapter(itemView.context, filter) { option ->
        // Choosing "all" clears every other option
        if (option.key.contentEquals(ImageListFilterAdapter.ALL)) {
          filter.options.map { it.selected = false }
          option.selected = true
        } else {
          // For single-select, every flag is cleared first, so the toggle below always ends with
          // the tapped option selected and all others off. For multi-select, only the tapped
          // option flips.
          if (!filter.isMultiSelect)
            filter.options.map { it.selected = false }

          option.selected = !option.selected
          updateIcon(filter)
        }
        // The whole list is redrawn because one tap can change the flags of many rows.
        recycler.adapter?.notifyDataSetChanged()
        filter_description.text = filter.getCurrentLongTitle()
      }
  }

  fun updateIcon(filter: FilterType) {
    if (filter.isExpanded)
      expand_icon.rotation = 180f
    else
      expand_icon.rotation = 0f
  }
}
