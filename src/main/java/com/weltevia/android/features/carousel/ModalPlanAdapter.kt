/*
 * Shows a fixed list of plans as rows with a title, an optional description and a radio button.
 * Both texts go through Utils.dynamicPricing with the plan's productId. A tap only reports the
 * plan to the listener, so a caller that changes selection must update the selected flags and
 * refresh the adapter.
 */
package com.weltevia.android.features.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.carousel.model.Plan
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Utils

/**
 * The rows of the paywall's plans modal; a tap reports the plan, whose selected flag marks the row.
 */
class ModalPlanAdapter(
    private val plans: List<Plan>,
    private val listener: OnItemClickListener<Plan>
) : RecyclerView.Adapter<ModalPlanAdapter.PlanHolder>() {

    class PlanHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.modal_plan_title)
        val description: TextView = view.findViewById(R.id.modal_plan_description)
        val selected: RadioButton = view.findViewById(R.id.modal_plan_selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_modal_plan, parent, false))

    override fun getItemCount() = plans.size

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = plans[position]
        holder.title.text = Utils.dynamicPricing(plan.title, plan.productId)
        holder.description.text = Utils.dynamicPricing(plan.description, plan.productId)
        // Visibility follows the raw description before pricing, so a null or empty description
        // hides the line.
        holder.description.visibility = if (plan.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Set on every bind, true or false, because a recycled row keeps its last state.
        holder.selected.isChecked = plan.selected
        holder.itemView.setOnClickListener { listener.onItemClicked(plan) }
    }
}
