/*
 * Binds a Tags section to a row: it sets the title, shows the footer only when it is non-empty,
 * and passes the items to a nested TagsAdapter. The nested list wraps tags with a flexbox layout
 * and takes its views from a pool the caller provides. It is set up once in init, so bind only
 * pushes data.
 */
package com.weltevia.android.features.programs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.weltevia.android.R
import com.weltevia.android.util.notEmpty
import com.google.android.flexbox.FlexboxLayoutManager

class TagsHolder(itemView: View, itemViewPool: RecyclerView.RecycledViewPool) :
    RecyclerView.ViewHolder(itemView) {

    private val titleTxt = itemView.findViewById<TextView>(R.id.program_detail_tag_title)
    private val footerTxt = itemView.findViewById<TextView>(R.id.program_detail_tag_footer)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.program_detail_tag_items)
    private val tagsAdapter = TagsAdapter()

    init {
        recyclerView.apply {
            layoutManager = FlexboxLayoutManager(itemView.context)
            setRecycledViewPool(itemViewPool)
            adapter = tagsAdapter
            setHasFixedSize(true)
            // With nested scrolling off, the enclosing list handles scroll gestures.
            isNestedScrollingEnabled = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    fun bind(tags: Tags) {
        titleTxt.text = tags.title
        footerTxt.run {
            text = tags.footer
            visibility =
                if (notEmpty(tags.footer)) View.VISIBLE else View.GONE
        }
        tagsAdapter.setItems(tags.items)
    }
}
