/*
 * Holder that binds a HomeNotificationBar onto title, subtitle, icon, action and background views.
 * Icons load through Picasso, and highlight strings set the text colour, a background colour and a
 * gradient. A non-null action makes the whole background clickable, and a click reports the item
 * itself.
 */
package com.weltevia.android.features.discover

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.notEmpty
import com.squareup.picasso.Picasso

class NotificationBarHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val title: AppCompatTextView = itemView.findViewById(R.id.title)
    private val subtitle: AppCompatTextView = itemView.findViewById(R.id.subtitle)
    private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
    private val action: AppCompatImageView = itemView.findViewById(R.id.action)
    private val background: RelativeLayout = itemView.findViewById(R.id.background)


    /**
     * Apart from the action, only non-null fields are applied, so a recycled holder keeps whatever an earlier bind set
     * for any field left null here.
     */
    fun bind(item: HomeNotificationBar, listener: OnItemClickListener<Any>) {
        if(item.title != null)
            title.text = item.title

        if(item.subtitle != null)
            subtitle.text = item.subtitle

        // A null or empty URL skips loading, so the icon keeps any earlier image.
        if(item.iconUrl != null && notEmpty(item.iconUrl)){
            Picasso.get().load(item.iconUrl).into(icon)
        }

        if(item.highlight != null){

            item.highlight!!.backgroundGradient?.let {
                // Only "blueHorizontal" maps to a drawable, and any other name leaves the
                // background as it was.
                when (it) {
                    "blueHorizontal" -> background.setBackgroundResource(R.drawable.blue_horizontal_gradient)
                    else -> null
                }
            }

            // This runs after the gradient, so a colour set here replaces it. Color.parseColor
            // throws IllegalArgumentException on a string it cannot parse, such as "blue-ish".
            item.highlight!!.backgroundColor?.let {
                background.setBackgroundColor(Color.parseColor(it))
            }

            // One colour is applied to both the title and the subtitle.
            item.highlight!!.textColor?.let {
                title.setTextColor(Color.parseColor(it))
                subtitle.setTextColor(Color.parseColor(it))
            }
        }

        // The action icon and click handler are hidden and cleared when action is null.
        if(item.action != null){
            action.visibility = View.VISIBLE
            background.setOnClickListener {
                listener.onItemClicked(item)
            }
        } else {
            action.visibility = View.GONE
            background.setOnClickListener(null)
        }

    }

}
