/*
 * Binds one workout stage into a tab row of a RecyclerView. The row shows the stage title and then
 * either a Picasso-loaded accessory icon or a text subtitle. Text colors and a selection marker
 * follow the stage's selected flag. bind sets the visibility of both the icon and the subtitle on
 * each call, so a recycled row does not keep the previous stage's choice. cleanUp detaches the
 * click listener.
 */
package com.weltevia.android.features.programs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.notEmpty
import com.squareup.picasso.Picasso

class StageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.program_detail_stage_tab_title)
    private val subtitle: TextView = itemView.findViewById(R.id.program_detail_stage_tab_subtitle)
    private val icon: ImageView = itemView.findViewById(R.id.program_detail_stage_tab_icon)
    private val selected: View = itemView.findViewById(R.id.program_detail_stage_tab_selected)

    /**
     * A null listener still installs a click handler, but clicks then do nothing.
     */
    fun bind(stage: WorkoutStage, listener: OnItemClickListener<Any>?) {
        title.text = stage.title

        // An accessory icon URL wins over the accessory text, so only one of the two views is
        // visible.
        if (notEmpty(stage.accessory?.icon)) {
            subtitle.visibility = View.GONE
            icon.visibility = View.VISIBLE
            Picasso.get().load(stage.accessory?.icon)
                    .fit()
                    .centerInside()
                    .into(icon)
        } else {
            subtitle.visibility = View.VISIBLE
            icon.visibility = View.GONE
            subtitle.text = stage.accessory?.text
        }

        // isSelected is compared against true, so null counts as unselected and gets the dimmer
        // gray_040 color.
        title.setTextColor(ContextCompat.getColor(title.context, if (true == stage.isSelected) R.color.gray_100 else R.color.gray_040))
        subtitle.setTextColor(ContextCompat.getColor(subtitle.context, if (true == stage.isSelected) R.color.gray_100 else R.color.gray_040))

        // INVISIBLE rather than GONE keeps the marker's space, so the tab layout does not shift
        // when selection changes.
        selected.visibility = if (true != stage.isSelected) View.INVISIBLE else View.VISIBLE

        itemView.setOnClickListener { if (null != listener) listener.onItemClicked(stage) }
    }

    fun cleanUp() {
        itemView.setOnClickListener(null)
    }

}
