/*
 * Lists one filter's options as rows with a label, an optional circular icon loaded through
 * Picasso and a check mark. For multi-select filters, a synthetic "All" option occupies row 0 and
 * every real option shifts down one position. Check state comes from the selected flags plus two
 * derived cases. A single-select filter with nothing selected shows its default option checked,
 * and the "All" row is checked only while no option is selected.
 */
package com.weltevia.android.features.category.v2.filter.list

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
import com.weltevia.android.features.category.model.FilterType
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.getVisibility
import com.squareup.picasso.Picasso

class ImageListFilterAdapter(
        val context: Context,
        val filter: FilterType,
        val onClick: (option: FilterOption) -> Unit) : RecyclerView.Adapter<ImageListFilterAdapter.WordViewHolder>() {

    companion object {
        /**
         * Serves as both label and value of the synthetic row. Rows are recognised as "All" by
         * comparing their label to it, so a real option with this label is handled the same way.
         */
        var ALL = "All"
            private set
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    val blueColor: Int = ContextCompat.getColor(context, R.color.blue_100)
    val blackColor: Int = ContextCompat.getColor(context, R.color.black)

    val all = FilterOption(
            label = ALL,
            value = ALL,
            selected = false
    )

    /**
     * True when any option has a non-empty icon. For example, icons "" and "a.png" leave one
     * match, which maps to true. No match gives null from firstOrNull, which becomes false.
     */
    val listHasImages = filter.options.filter {
        it.icon.isNotEmpty()
    }.map {
        true
    }.firstOrNull() ?: false

    override fun getItemCount(): Int {
        // With 3 options, a multi-select filter shows 4 rows and a single-select filter shows 3.
        // An empty list shows 0, so no lone "All" row appears.
        return when {
            filter.options.isEmpty() -> 0
            filter.isMultiSelect -> filter.options.size + 1
            else -> filter.options.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val itemView = inflater.inflate(R.layout.item_list_filter_option_image, parent, false)
        return WordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        if (position == 0 && filter.isMultiSelect) {
            holder.bind(all)
        } else {
            // In multi-select mode, row 1 maps to options[0] because row 0 is taken by "All".
            if (filter.isMultiSelect) {
                holder.bind(filter.options[position - 1])
            } else {
                holder.bind(filter.options[position])
            }
        }
    }

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val label: AppCompatTextView = itemView.findViewById(R.id.label)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val checkIndicator: ImageView = itemView.findViewById(R.id.check_indicator)

        fun bind(option: FilterOption) {
            label.text = option.label

            if (option.icon.isNotEmpty()) {
                image.visibility = View.VISIBLE
                Picasso.get()
                        .load(option.icon)
                        .fit()
                        .transform(CircleTransform())
                        .into(image)
            } else {
                // INVISIBLE keeps the icon's space, so the "All" label lines up with labels that
                // have icons. GONE collapses the space when no option has an icon.
                if (option.label == ALL && listHasImages) {
                    image.visibility = View.INVISIBLE
                } else {
                    image.visibility = View.GONE
                }
            }

            var selected = option.selected

            // This only affects the displayed check. The default option's selected flag is left
            // unchanged.
            if (!filter.isMultiSelect) {
                val noneSelected = filter.options.none { it.selected }

                if (noneSelected && option.default && !selected) {
                    selected = option.default
                }
            }

            // The "All" row is checked only while no option is selected
            if (option.label == ALL) {
                // This overrides the stored flag of the synthetic option, which is never changed
                // here.
                selected = filter.options.none { it.selected }
            }

            checkIndicator.visibility = selected.getVisibility()

            if (selected) {
                label.setTextColor(blueColor)
            } else {
                label.setTextColor(blackColor)
            }

            // For row 0 of a multi-select filter this passes the synthetic "All" option, not one
            // of filter.options.
            itemView.setOnClickListener { onClick(option) }
        }
    }
}
