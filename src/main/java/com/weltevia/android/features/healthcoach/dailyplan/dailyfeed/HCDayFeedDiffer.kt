/*
 * Tells DiffUtil how an old and a new feed list relate, by index into the two lists passed at
 * construction. Identity and contents both use FeedElement.areContentsTheSame, so an element whose
 * contents changed counts as removed and re-inserted, not as changed.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import androidx.recyclerview.widget.DiffUtil

class HCDayFeedDiffer(
        private val oldList: List<FeedElement>,
        private val newList: List<FeedElement>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val element: FeedElement? = oldList[oldItemPosition]
        val newElement: FeedElement? = newList[newItemPosition]
        // Any null element compares unequal to everything.
        return if (element != null && newElement != null) element.areContentsTheSame(newElement) else false
    }

}
