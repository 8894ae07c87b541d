/*
 * Keeps its own copy of a tag list and binds each entry to a TagHolder inflated from the tag
 * layout. setItems replaces the contents and tells RecyclerView what changed.
 */
package com.weltevia.android.features.programs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

class TagsAdapter : RecyclerView.Adapter<TagHolder>() {

    private val items = mutableListOf<TagItem>()

    fun setItems(items: List<TagItem>?) {
        // The old size is read before clearing, so a null list reports exactly the old rows as
        // removed; four old items means range 0 to 3.
        val count = this.items.size
        this.items.clear()
        if (items == null) notifyItemRangeRemoved(0, count)
        else {
            this.items.addAll(items)
            // The row count may differ from the old list's, so every row is redrawn.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.program_detail_tag, parent, false)
        return TagHolder(rootView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Every row reports the same view type, so all holders land in one bucket of a shared pool.
     */
    override fun getItemViewType(position: Int): Int = 3
}
