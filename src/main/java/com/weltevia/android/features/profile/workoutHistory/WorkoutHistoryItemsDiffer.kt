/*
 * DiffUtil callback comparing two mixed lists of history rows, such as DateBar headers and
 * WorkoutCard items. Rows of different classes never match. DateBar rows are the same item when
 * their dates match, and unchanged when their highlight state matches. Other rows use plain
 * equality for both checks.
 */
package com.weltevia.android.features.profile.workoutHistory

import androidx.recyclerview.widget.DiffUtil

class WorkoutHistoryItemsDiffer(
        private val oldList: List<Any>,
        private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Checking classes first makes the casts below succeed, so a DateBar beside a WorkoutCard
        // simply returns false.
        return if (oldItem.javaClass == newItem.javaClass) {
            when (oldItem) {
                is DateBar -> oldItem.dateTime == (newItem as DateBar).dateTime
                is WorkoutCard -> {
                    // Uses full data-class equality, so any field change, cardPosition included,
                    // makes DiffUtil treat the card as removed and reinserted.
                    oldItem == (newItem as WorkoutCard)
                }
                else -> {
                    oldItem == newItem
                }
            }
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem.javaClass == newItem.javaClass) {
            // Only isHighlighted is compared, since areItemsTheSame already matched dateTime.
            when (oldItem) {
                is DateBar -> oldItem.isHighlighted == (newItem as DateBar).isHighlighted
                is WorkoutCard -> {
                    oldItem == (newItem as WorkoutCard)
                }
                else -> {
                    oldItem == newItem
                }
            }
        } else {
            false
        }
    }
}
