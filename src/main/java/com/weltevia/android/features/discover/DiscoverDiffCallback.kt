/*
 * Tells DiffUtil how an old and a new snapshot of home items line up, so the adapter updates only
 * the rows that moved or changed.
 */
package com.weltevia.android.features.discover

import androidx.recyclerview.widget.DiffUtil

/**
 * Views with an item id match by that id; other items match when they are equal.
 */
internal class DiscoverDiffCallback(private val oldList: List<HomeItem>,
                                    private val newList: List<HomeItem>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // A HomeView with an item id matches by id alone, even when its content changed. A
        // HomeView without an id, or any other item, matches only when it is equal.
        return if (old is HomeView && new is HomeView && old.itemId != null) old.itemId == new.itemId else old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
