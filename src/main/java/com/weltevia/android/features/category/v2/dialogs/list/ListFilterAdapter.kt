/*
 * Lists the options of one filter as text rows, and a click hands the row's FilterOption to
 * onClick. Each row's look comes straight from the option's selected flag. The adapter never
 * changes the list itself, so a new selection appears only after the caller updates the options
 * and the rows are rebound.
 */
package com.weltevia.android.features.category.v2.dialogs.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.category.model.FilterOption

class ListFilterAdapter(
    context: Context,
    val data: List<FilterOption>,
    val onClick: (FilterOption) -> Unit
) : RecyclerView.Adapter<ListFilterAdapter.WordViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    val blueColor = ContextCompat.getColor(context, R.color.blue_100)
    val blackColor = ContextCompat.getColor(context, R.color.black)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        return WordViewHolder(inflater.inflate(R.layout.item_filter_option, parent, false))
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val optionButton: AppCompatTextView

        init {
            this.optionButton = itemView.findViewById(R.id.option_button)
        }

        fun bind(filter: FilterOption) {
            optionButton.text = filter.label
            optionButton.setOnClickListener {
                onClick(filter)
            }
            // Sets the view's selected state, which state-dependent drawables can respond to.
            optionButton.isSelected = filter.selected
            // The colour is set in both branches so that a recycled row does not keep the previous
            // option's colour.
            if(filter.selected){
                optionButton.setTextColor(blueColor)
            }else{
                optionButton.setTextColor(blackColor)
            }
        }
    }
}
