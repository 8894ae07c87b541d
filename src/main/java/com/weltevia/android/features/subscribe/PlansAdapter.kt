/*
 * Shows a list of plans, creating each row through PlanViewHolder.create and binding it with one
 * shared listener and selection state.
 */
package com.weltevia.android.features.subscribe

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.subscribe.model.CellSelectedState
import com.weltevia.android.features.subscribe.model.Plan
import com.weltevia.android.listener.OnItemClickListener

class PlansAdapter(var listener: OnItemClickListener<Plan>,
                   var plans: List<Plan>,
                   var cellSelectedState: CellSelectedState) : RecyclerView.Adapter<PlanViewHolder>() {

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(plans[position], listener, cellSelectedState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder.create(parent)
    }
}
