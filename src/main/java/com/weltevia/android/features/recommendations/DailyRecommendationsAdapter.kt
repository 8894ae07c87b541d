package com.weltevia.android.features.recommendations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.common.ui.WorkoutCardViewHolder
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getWorkoutCardLayout
import com.weltevia.android.views.ButtonStyle
import com.squareup.picasso.Picasso

/**
 * A header row (picture, header title, list title and subtitle) followed by workout cards.
 * Without data the list is empty.
 */
class DailyRecommendationsAdapter(
        context: Context,
        private var data: DailyRecommendations?,
        private val listener: OnWorkoutClickListener,
        private val buttonStyle: ButtonStyle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    fun updateData(data: DailyRecommendations) {
        this.data = data
    }

    override fun getItemCount(): Int = data?.let { it.workouts.size + 1 } ?: 0

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_WORKOUT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == TYPE_HEADER) {
                HeaderHolder(inflater.inflate(R.layout.item_recommendations_header, parent, false))
            } else {
                WorkoutCardViewHolder(inflater.inflate(getWorkoutCardLayout(false), parent, false), buttonStyle)
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recommendations = data ?: return
        when (holder) {
            is HeaderHolder -> holder.bind(recommendations)
            is WorkoutCardViewHolder -> holder.bind(recommendations.workouts[position - 1], listener)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? WorkoutCardViewHolder)?.cleanUp()
    }

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.recommendations_header_image)
        private val headerTitle: TextView = view.findViewById(R.id.recommendations_header_title)
        private val title: TextView = view.findViewById(R.id.recommendations_title)
        private val subtitle: TextView = view.findViewById(R.id.recommendations_subtitle)

        fun bind(recommendations: DailyRecommendations) {
            val header = recommendations.header
            if (header.image.isNullOrEmpty()) {
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
                Picasso.get().load(header.image).fit().centerCrop().into(image)
            }
            show(headerTitle, header.title)
            show(title, recommendations.title)
            show(subtitle, recommendations.subtitle)
        }

        private fun show(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_WORKOUT = 1
    }
}
