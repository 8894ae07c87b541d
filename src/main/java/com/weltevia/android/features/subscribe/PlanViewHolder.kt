/*
 * Binds one Plan into an inflated item_plan row. Each optional text section (top caption, title,
 * subtitles, price) is filled and made visible when present, or hidden with GONE when null.
 * Colours arrive as strings and go through Color.parseColor. When the plan is selected, the price
 * colour, background tint, opacity and border colour come from the shared CellSelectedState
 * instead of the plan. A tap on the row hands the plan to the listener.
 */
package com.weltevia.android.features.subscribe

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.subscribe.model.CellSelectedState
import com.weltevia.android.features.subscribe.model.Plan
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Utils
import com.weltevia.android.util.getDpToPx
import com.weltevia.android.util.tintIt

import kotlinx.android.synthetic.main.item_plan.view.*

class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): PlanViewHolder {
            // attachToRoot is false so RecyclerView attaches the row itself, while parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false)
            return PlanViewHolder(view)
        }
    }

    // Every text section's visibility is reset on each call, so a recycled row shows nothing from
    // its last plan. Background tint, opacity and border are only written when the plan has a
    // value, so a null there keeps whatever the previously bound plan set.
    fun bind(plan: Plan, listener: OnItemClickListener<Plan>, cellSelectedState: CellSelectedState) {

        with(plan) {
            topCaption?.let {
                itemView.plan_top_caption.text = Utils.dynamicPricing(topCaption.text, productId)
                // Color.parseColor throws IllegalArgumentException for a string it can't parse,
                // such as a colour name it doesn't know.
                itemView.plan_top_caption.setTextColor(Color.parseColor(topCaption.textColor))
                itemView.plan_top_caption.visibility = View.VISIBLE
                itemView.plan_top_caption.background.tintIt(Color.parseColor(it.backgroundColor))
            } ?: run {
                itemView.plan_top_caption.visibility = View.GONE
            }

            title?.let {
                itemView.plan_title.text = it.text
                itemView.plan_title.setTextColor(Color.parseColor(title.textColor))
                itemView.plan_title.visibility = View.VISIBLE
            } ?: run {
                itemView.plan_title.visibility = View.GONE
            }

            subtitles?.let {
                // One subtitle per line, coloured with the first subtitle's colour
                var subtitlesCaption = ""
                subtitles.forEach {
                    // Each subtitle ends with a newline, so subtitles "A" and "B" become "A\nB\n",
                    // with a trailing line break after the last one.
                    subtitlesCaption += "${it.text}\n"
                }
                itemView.plan_subtitles.text = Utils.dynamicPricing(subtitlesCaption, productId)
                itemView.plan_subtitles.setTextColor(Color.parseColor(subtitles[0].textColor))
                itemView.plan_subtitles.visibility = View.VISIBLE
            } ?: run {
                itemView.plan_subtitles.visibility = View.GONE
            }

            priceLabel?.let {
                itemView.plan_price.text = Utils.dynamicPricing(priceLabel.text, productId)
                // A selected plan's price uses cellSelectedState.tintColor, the same tint that is
                // applied to the border stroke below.
                itemView.plan_price.setTextColor(Color.parseColor(if (isSelected) cellSelectedState.tintColor else {
                    it.textColor
                }))
                itemView.plan_price.visibility = View.VISIBLE
            } ?: run {
                itemView.plan_price.visibility = View.GONE
            }

            backgroundColor?.let {
                itemView.plan_frame_background.tintIt(Color.parseColor(if (isSelected) cellSelectedState.backgroundColor else { it }))
            }

            backgroundOpacity?.let {
                // backgroundOpacity is converted to a Float and used directly as the view's alpha.
                itemView.plan_frame_background.alpha = if (isSelected) cellSelectedState.backgroundOpacity else {
                    backgroundOpacity.toFloat()
                }
            }

            // The cast requires the border view's background to be a GradientDrawable, or it
            // throws ClassCastException. The stroke width is 2 dp, converted to pixels.
            borderColor?.let {
                (itemView.plan_frame_border.background as GradientDrawable).setStroke(2.getDpToPx(), Color.parseColor(if (isSelected) cellSelectedState.tintColor else
                {
                    it
                }))
            }
            itemView.setOnClickListener {
                // Inside with(plan), this is the plan, not the holder, so the listener receives
                // the Plan model.
                listener.onItemClicked(this)
            }
        }
    }
}
