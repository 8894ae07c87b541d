/*
 * Compares two habit list snapshots for DiffUtil. Two habits match when their id, status and
 * userHabitId are all equal, two sections match when their ids are equal, and a habit never
 * matches a section. Item identity and content use the same check, so a habit whose status changes
 * is treated as a different item.
 */
package com.weltevia.android.features.healthcoach.habits

import androidx.recyclerview.widget.DiffUtil

class HabitsItemDiffer(
    private val oldList: List<HabitBaseElement>,
    private val newList: List<HabitBaseElement>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areContentsTheSame(oldItemPosition, newItemPosition)

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        return if (old is HabitElement && new is HabitElement) {
            (old.id == new.id) && (old.status == new.status) && old.userHabitId == new.userHabitId
        } else if (old is HabitSectionElement && new is HabitSectionElement) {
            old.id == new.id
        } else false
    }
}
