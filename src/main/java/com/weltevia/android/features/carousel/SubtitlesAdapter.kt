/*
 * Lists a fixed set of subtitles. Each row shows its text and, when the subtitle has an icon, the
 * image Picasso loads into the row's ImageView.
 */
package com.weltevia.android.features.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.carousel.model.Subtitle
import com.squareup.picasso.Picasso

/**
 * The paywall's selling points: an optional icon beside each text.
 */
class SubtitlesAdapter(private val subtitles: List<Subtitle>) : RecyclerView.Adapter<SubtitlesAdapter.SubtitleHolder>() {

    class SubtitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.subtitle_icon)
        val text: TextView = view.findViewById(R.id.subtitle_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubtitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_monthly_subtitle, parent, false))

    override fun getItemCount() = subtitles.size

    override fun onBindViewHolder(holder: SubtitleHolder, position: Int) {
        val subtitle = subtitles[position]
        holder.text.text = subtitle.text
        // Visibility is set in both branches because a recycled row keeps its last state. A null
        // or empty icon hides the image.
        if (subtitle.icon.isNullOrEmpty()) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.visibility = View.VISIBLE
            // Picasso loads the image asynchronously and sets it on the view when it arrives.
            Picasso.get().load(subtitle.icon).into(holder.icon)
        }
    }
}
