/*
 * Binds a WalledGardenHeader into a recycled row, filling in the title, the subtitle, a
 * Picasso-loaded image and an optional title colour taken from the header's background. Clicks on
 * the image, title or subtitle all pass the same header item to the supplied listener.
 */
package com.weltevia.android.features.discover

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.squareup.picasso.Picasso

class WalledGardenHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

  private val title: AppCompatTextView = itemView.findViewById(R.id.wall_title)
  private val subtitle: AppCompatTextView = itemView.findViewById(R.id.wall_subtitle)
  private val image: AppCompatImageView = itemView.findViewById(R.id.header_image)

  fun bind(item: WalledGardenHeader, listener: OnItemClickListener<Any>) {

    title.text = item.title
    subtitle.text = item.subtitle
    image.setOnClickListener { listener.onItemClicked(item) }
    title.setOnClickListener { listener.onItemClicked(item) }
    subtitle.setOnClickListener { listener.onItemClicked(item) }

    // Background, image and color are each optional. Color.parseColor accepts strings such as
    // "#RRGGBB" and throws IllegalArgumentException on a value it cannot parse.
    item.background?.let { background ->

      background.image?.let { imageUrl ->
        Picasso.get().load(imageUrl).into(image)
      }

      background.color?.let { color ->
        title.setTextColor(Color.parseColor(color))
      }
    }
  }

}
