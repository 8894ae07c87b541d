/*
 * Shows a category's exposed filters as equal-width buttons and adds a synthetic "More filters"
 * button as the last item. The exposed ids are resolved to FilterType objects once, when the
 * adapter is built. For each row, bind chooses the selected state and the label. The synthetic
 * button uses the state of the filters as a whole, and a real filter uses its own state. Selected
 * buttons are drawn blue and the others gray and black. Any click hands that row's FilterType to
 * onClick.
 */
package com.weltevia.android.features.category.v2.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.category.model.CategoryFilters
import com.weltevia.android.features.category.model.FilterOptionMaximum
import com.weltevia.android.features.category.model.FilterOptionMinimum
import com.weltevia.android.features.category.model.FilterOptionUnits
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.features.category.model.getCurrentTitle
import com.weltevia.android.features.category.model.getSelectedTitle
import com.weltevia.android.features.category.model.haveFiltersChanged
import com.weltevia.android.features.category.model.isFilterButtonSelected
import com.weltevia.android.util.getWidthScreen
import com.weltevia.android.util.withNumberCircularPadding

class ExposedFiltersAdapter(
        context: Context,
        val filters: CategoryFilters,
        val onClick: (FilterType) -> Unit
) : RecyclerView.Adapter<ExposedFiltersAdapter.WordViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    val blueColor = ContextCompat.getColor(context, R.color.blue_100)
    val blackColor = ContextCompat.getColor(context, R.color.black)

    /**
     * Sentinel for the trailing button; bind recognises it with ==, so only an item equal to this
     * instance is styled from the overall filter state.
     */
    val moreFilters = FilterType("all",
                false,
                FilterOptionMaximum("max", 0, 0),
                FilterOptionMinimum("max", 0),
                emptyList(),
                "More filters",
                0,
                0,
                "all",
                FilterOptionUnits("type", "button"))
    /**
     * Splits the screen width, minus twice each padding, into three columns, truncated to int. For
     * example, a 1080 px screen with paddings of 16 and 8 gives (1080 - 32 - 16) / 3 = 344.
     */
    val itemWidth = ((getWidthScreen(context) - context.resources.getDimension(R.dimen.filter_padding) * 2 - context.resources.getDimension(
                R.dimen.filter_item_padding) * 2) / 3).toInt()

    /**
     * Keeps the order of exposedFiltersList; first throws if an exposed id has no matching filter
     * type, which makes construction fail.
     */
    val data = filters.exposedFiltersList.map { id ->
        filters.filterTypes.first { it.id == id }
    }.toMutableList()

    // One extra item at the end for the "More filters" button
    override fun getItemCount(): Int {
        return data.size +1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        return WordViewHolder(inflater.inflate(R.layout.item_exposed_filter_button, parent, false))
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // Positions 0 until data.size are real filters; the single position equal to data.size is
        // the synthetic button.
        if (position < data.size)
            holder.bind(data[position])
        else
            holder.bind(moreFilters)
    }

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val optionButton: AppCompatTextView

        init {
            this.optionButton = itemView.findViewById(R.id.option_button)
        }

        fun bind(filter: FilterType) {
            // Forces every button to the precomputed column width, overriding the inflated layout
            // width.
            itemView.layoutParams.width = itemWidth
            // apply returns the Boolean unchanged, so the title is set as a side effect while the
            // selected state is computed.
            val selected = if (moreFilters == filter) {
                filters.haveFiltersChanged().apply {
                    optionButton.withNumberCircularPadding(filters.getSelectedTitle())
                }
            } else {
                filter.isFilterButtonSelected().apply {
                    optionButton.withNumberCircularPadding(filter.getCurrentTitle())
                }
            }
            optionButton.setOnClickListener{
                onClick(filter)
            }
            // Both branches restyle the button, because a recycled holder may still carry the
            // previous row's colours.
            if(selected){
                optionButton.setBackgroundResource(R.drawable.blue_rounded_border_button_square_thin)
                optionButton.setTextColor(blueColor)
            }else{
                optionButton.setBackgroundResource(R.drawable.gray_rounded_border_button_square_thin)
                optionButton.setTextColor(blackColor)
            }
        }
    }
}
