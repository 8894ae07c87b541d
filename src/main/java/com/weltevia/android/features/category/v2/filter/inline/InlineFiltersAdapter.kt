/*
 * Renders filter options as rows with a label and a check mark. Selected rows have blue text and a
 * visible check, and other rows have black text with the check gone. The adapter keeps no
 * selection state: each bind reads the option's selected flag, and a tap only hands the option to
 * onClick, which must update flags and trigger a redraw.
 */
package com.weltevia.android.features.category.v2.filter.inline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.category.model.FilterOption

class InlineFiltersAdapter(
        context: Context,
        val data: List<FilterOption>,
        val onClick: (option: FilterOption) -> Unit) : RecyclerView.Adapter<InlineFiltersAdapter.WordViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Colors are resolved once per adapter instead of on every bind.
     */
    val blueColor: Int = ContextCompat.getColor(context, R.color.blue_100)
    val blackColor: Int = ContextCompat.getColor(context, R.color.black)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val itemView = inflater.inflate(R.layout.item_filter_inline_item, parent, false)
        return WordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: AppCompatTextView = itemView.findViewById(R.id.title)
        private val checkIndicator: ImageView = itemView.findViewById(R.id.check_indicator)

        fun bind(filter: FilterOption) {
            title.text = filter.label

            // The listener is replaced on each bind, so a recycled row reports the option it
            // currently shows.
            itemView.setOnClickListener { onClick(filter) }

            // Both branches set color and visibility, so a recycled row never keeps the previous
            // row's look.
            if (filter.selected) {
                title.setTextColor(blueColor)
                checkIndicator.visibility = View.VISIBLE
            } else {
                title.setTextColor(blackColor)
                checkIndicator.visibility = View.GONE
            }
        }
    }
}
