/*
 * Shows paged workouts as cards in a RecyclerView. Rows are matched by id and redrawn when the
 * items differ. Local replacements for single rows are kept in updatedItems by position, and
 * getItem prefers them over the paged list. Submitting a new list discards those replacements.
 * Click and favourite callbacks are wrapped per row with that row's position.
 */
package com.weltevia.android.features.category.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.listener.ActionWorkoutClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getWorkoutCardLayout
import com.weltevia.android.views.ButtonStyle

class PagedCategoryWorkoutAdapter(private val buttonStyle: ButtonStyle, private val itemClickListener: OnWorkoutClickListener, private val favSelected: (Int) -> Unit) : PagedListAdapter<WorkoutClass, WorkoutCardViewHolder>(ReactionDiffCallback) {

    /**
     * Maps a row position to a replacement item that stays until the next submitList.
     */
    private val updatedItems: MutableMap<Int, WorkoutClass> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WorkoutCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(getWorkoutCardLayout(false), parent, false),
                    buttonStyle
            )


    override fun onBindViewHolder(holder: WorkoutCardViewHolder, position: Int) {
        // A row must be loaded when bound; a null placeholder here throws.
        val item = getItem(position)!!
        // adapterPosition can differ from the bound position while layout updates are pending.
        item.position = holder.adapterPosition
        holder.bind(
                item,
                ActionWorkoutClickListener(itemClickListener = itemClickListener, position = position, favSelected = favSelected)
        )
    }

    /**
     * For example, updateItem(3, w) makes getItem(3) return w and redraws only row 3.
     */
    fun updateItem(position: Int, item: WorkoutClass) {
        updatedItems[position] = item
        notifyItemChanged(position)
    }

    override fun submitList(pagedList: PagedList<WorkoutClass>?) {
        // Cleared before the new list arrives, so overrides tied to old positions don't land on
        // different workouts.
        updatedItems.clear()
        super.submitList(pagedList)
    }

    companion object {
        val ReactionDiffCallback = object : DiffUtil.ItemCallback<WorkoutClass>() {
            override fun areItemsTheSame(oldItem: WorkoutClass, newItem: WorkoutClass): Boolean {
                // Same id means the same row, even if its fields changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: WorkoutClass, newItem: WorkoutClass): Boolean {
                // Uses WorkoutClass equality to decide whether the row needs rebinding.
                return oldItem == newItem
            }
        }
    }

    override fun getItem(position: Int): WorkoutClass? {
        // An override for this position wins over the paged data.
        return if (updatedItems[position] != null) {
            updatedItems[position]
        } else {
            super.getItem(position)
        }
    }
}
