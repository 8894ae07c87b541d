/*
 * Binds a discover card: background, optional icon, title, subtitle, top caption and nudge badge,
 * plus dimming and click handling. Every optional view is shown or hidden on each bind, because a
 * recycled holder keeps what it showed before. bind calls applyFilters only on
 * StackedImageViewHolder instances and only outside walled-garden mode.
 */
package com.weltevia.android.features.discover

import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.getWidthScreen
import com.squareup.picasso.Picasso

open class StandardViewHolder(
    private val view: View,
    private val isWalledGarden: () -> Boolean,
    private val itemWidth: Float = 0.7f
) : RecyclerView.ViewHolder(view) {

    val background: AppCompatImageView = itemView.findViewById(R.id.home_view_image)

    private val icon: AppCompatImageView = itemView.findViewById(R.id.home_view_icon)
    private val title: AppCompatTextView = itemView.findViewById(R.id.home_view_title)
    private val subtitle: AppCompatTextView = itemView.findViewById(R.id.home_view_subtitle)

    private val nudge: AppCompatTextView = itemView.findViewById(R.id.home_view_nudge)
    private val nudgeIcon: AppCompatImageView = itemView.findViewById(R.id.home_view_nudge_icon)

    private val topCaption = itemView.findViewById<AppCompatTextView>(R.id.home_view_top_caption)

    fun bind(item: HomeView, listener: OnItemClickListener<Any>) {
        // Other items keep whatever width their layout params already hold.
        if (item.inHorizontalList || this is StackedImageViewHolder) {
            itemView.layoutParams.width = (view.context.getWidthScreen() * itemWidth).toInt()
        }

        Utils.loadImage(itemView.context, background, item.background, true)

        // Walled-garden dims the whole item. Otherwise every item gets full alpha, and only
        // stacked holders get filters.
        if (isWalledGarden()) {
            view.alpha = 0.4f
        } else {
            if (this is StackedImageViewHolder) applyFilters()
            view.alpha = 1.0f
        }

        if (Strings.notEmpty(item.icon)) {
            icon.visibility = View.VISIBLE
            Picasso.get().load(item.icon).into(icon)
        } else {
            icon.visibility = View.GONE
        }

        title.text = item.title

        if (Strings.notEmpty(item.subtitle)) {
            subtitle.text = item.subtitle
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        if (Strings.notEmpty(item.topCaption)) {
            topCaption.text = item.topCaption
            topCaption.visibility = View.VISIBLE
        } else {
            topCaption.visibility = View.GONE
        }

        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so a badly
        // formed colour makes the whole bind fail.
        if (item.nudge != null && Strings.notEmpty(item.nudge.text)) {
            nudge.text = item.nudge.text

            if (Strings.notEmpty(item.nudge.textColor)) {
                nudge.setTextColor(Color.parseColor(item.nudge.textColor))
            }

            if (Strings.notEmpty(item.nudge.backgroundColor)) {
                nudge.setBackgroundColor(Color.parseColor(item.nudge.backgroundColor))
            }

            nudge.visibility = View.VISIBLE
        } else {
            nudge.visibility = View.GONE
        }

        // The icon is checked apart from the text, so it can show while the nudge text is hidden.
        if (item.nudge != null && Strings.notEmpty(item.nudge.icon)) {
            Picasso.get().load(item.nudge.icon).into(nudgeIcon)
            nudgeIcon.visibility = View.VISIBLE
        } else {
            nudgeIcon.visibility = View.GONE
        }

        // INVISIBLE keeps the item's space in the layout. The empty listener replaces the one from
        // a previous bind, so a hidden item doesn't report a click.
        if (item.hide) {
            itemView.visibility = View.INVISIBLE
            itemView.setOnClickListener {  }
        } else {
            itemView.visibility = View.VISIBLE
            itemView.setOnClickListener {
                listener.onItemClicked(item)
            }
        }
    }

    /**
     * Does nothing by default. bind calls it only on StackedImageViewHolder instances, so bind
     * doesn't call an override in another subclass.
     */
    open fun applyFilters() { }
}
