/*
 * Lists tags as rows with a text label and an icon, both tinted with the tag's styled icon colour.
 * The list is fixed at construction; each row inflates item_hc_feed_tag and binds one Tag.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.Tag
import com.weltevia.android.util.tintIt
import com.squareup.picasso.Picasso

class HCTagAdapter(val data: List<Tag>) : RecyclerView.Adapter<HCTagAdapter.TagViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hc_feed_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val icon: ImageView = itemView.findViewById(R.id.icon)

        /**
         * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
         * a malformed tintColor makes binding fail. Picasso loads the image into the icon
         * asynchronously, while the tint applies to the ImageView straight away.
         */
        fun bind(element: Tag) {
            with(element) {
                title.text = text
                title.setTextColor(Color.parseColor(styledIcon.tintColor))
                Picasso.get().load(styledIcon.url).into(icon)
                icon.tintIt(Color.parseColor(styledIcon.tintColor))
            }
        }

    }

}
