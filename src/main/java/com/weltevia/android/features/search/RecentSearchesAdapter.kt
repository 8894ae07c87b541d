/*
 * Shows each recent keyword as a one-TextView row and calls the given callback with that row's
 * item when the row is tapped.
 */
package com.weltevia.android.features.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R

/**
 * The recent searches; a tap hands the keyword to [onItemClick]. Set [items], then notify.
 */
class RecentSearchesAdapter(private val onItemClick: (KeywordItem) -> Unit) :
        RecyclerView.Adapter<RecentSearchesAdapter.Holder>() {

    var items: List<KeywordItem> = emptyList()

    override fun getItemCount() = items.size

    /**
     * The cast requires item_recent_search to have a TextView as its root view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_recent_search, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.keyword.text = item.keyword
        // The listener is set again on every bind, because a recycled holder would otherwise
        // report the keyword it showed before.
        holder.keyword.setOnClickListener { onItemClick(item) }
    }

    class Holder(val keyword: TextView) : RecyclerView.ViewHolder(keyword)
}
