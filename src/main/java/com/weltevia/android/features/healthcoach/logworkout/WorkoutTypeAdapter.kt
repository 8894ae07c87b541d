/*
 * Lists workout types in a RecyclerView. Each row is bound through WorkoutTypeViewHolder to its
 * item and the one shared click listener. The adapter mutates the caller's WorkoutType objects in
 * place when clearing selection.
 */
package com.weltevia.android.features.healthcoach.logworkout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.listener.OnItemClickListener

class WorkoutTypeAdapter(
    val types: List<WorkoutType>,
    val listener: OnItemClickListener<WorkoutType>
) : RecyclerView.Adapter<WorkoutTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutTypeViewHolder {
        return WorkoutTypeViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: WorkoutTypeViewHolder, position: Int) {
        holder.bind(types[position], listener)
    }

    override fun getItemCount() = types.size

    /**
     * Only changes the flags. It does not notify the adapter, so rows already drawn keep their
     * look until they are rebound.
     */
    fun clean() {
        types.forEach {
            it.isSelected = false
        }
    }
}
