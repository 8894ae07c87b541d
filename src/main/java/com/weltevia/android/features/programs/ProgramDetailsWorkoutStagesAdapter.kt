/*
 * Shows workout stages as tabs inflated from program_detail_stage_tab. Each holder is bound with
 * the stage and the current click listener, and is cleaned up when recycled. setItems replaces the
 * whole list.
 */
package com.weltevia.android.features.programs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener

class ProgramDetailsWorkoutStagesAdapter : RecyclerView.Adapter<StageHolder>() {

    private val items: MutableList<WorkoutStage> = mutableListOf()
    private var listener: OnItemClickListener<Any>? = null

    /**
     * The old size is read before clearing so that a null input can report how many rows were
     * removed.
     */
    fun setItems(items: List<WorkoutStage>?) {
        val currentSize = this.items.size
        this.items.clear()

        if (items != null) {
            this.items.addAll(items)
            notifyDataSetChanged()
        } else {
            // A null input leaves the list empty and removes rows 0 to currentSize−1.
            notifyItemRangeRemoved(0, currentSize)
        }
    }

    /**
     * Holders get the listener at bind time, so rows bound before this call keep a null listener
     * until they are rebound.
     */
    fun setListener(listener: OnItemClickListener<Any>) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageHolder {
        return StageHolder(LayoutInflater.from(parent.context).inflate(R.layout.program_detail_stage_tab, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StageHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onViewRecycled(holder: StageHolder) {
        super.onViewRecycled(holder)

        holder.cleanUp()
    }

    /**
     * Every row uses the same constant view type.
     */
    override fun getItemViewType(position: Int): Int = 7
}
