/*
 * Tells DiffUtil how two lists of mixed program detail rows relate. Rows of different classes
 * never match, stage rows match by their stage titles, workout classes match by id, and anything
 * else matches by equality.
 */
package com.weltevia.android.features.programs

import androidx.recyclerview.widget.DiffUtil

import com.weltevia.android.features.common.data.models.WorkoutClass

internal class DetailsDiffCallback(private val oldList: List<Any>,
                                   private val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old::class.java == new::class.java) {
            when (old) {
                is WorkoutStagesRowItem -> old.stages.map { it.title } == (new as WorkoutStagesRowItem).stages.map { it.title }
                is WorkoutClass -> old.id == (new as WorkoutClass).id
                else -> old == new
            }
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // A stage row with the same titles but a new currentSelection counts as the same item with
        // changed contents. DiffUtil then updates that row in place rather than removing and
        // inserting it.
        return old::class.java == new::class.java && when (old) {
            is WorkoutStagesRowItem -> {
                val newItem = new as WorkoutStagesRowItem
                old.currentSelection == newItem.currentSelection && old.stages == newItem.stages
            }
            else -> old == new
        }
    }
}
