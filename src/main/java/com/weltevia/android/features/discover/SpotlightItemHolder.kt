/*
 * Binds one spotlight slide: an image sized to 88% of the screen width, dimmed in walled-garden
 * mode, whose taps go to the listener.
 */
package com.weltevia.android.features.discover

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Utils
import com.weltevia.android.util.getWidthScreen

class SpotlightItemHolder(
    view: View,
    private val isWalledGarden: () -> Boolean
) : RecyclerView.ViewHolder(view) {

    private val background: AppCompatImageView = itemView.findViewById(R.id.home_view_image)

    fun bind(item: HomeView, listener: OnItemClickListener<Any>) {
        itemView.layoutParams.width = (itemView.context.getWidthScreen() * 0.88f).toInt()
        Utils.loadImage(itemView.context, background, item.background, true)

        // Both branches set alpha because a recycled holder keeps the value from its last slide.
        if (isWalledGarden()) {
            background.alpha = 0.4f
        } else {
            background.alpha = 1f
        }

        // Only the image takes clicks, not the whole item view.
        background.setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
