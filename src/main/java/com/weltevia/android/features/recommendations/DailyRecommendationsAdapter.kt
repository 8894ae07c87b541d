/*
 * Shows daily recommendations as one list: position 0 is the header, and position n shows workout
 * n-1. The data can be replaced through updateData, and the header image is loaded with Picasso.
 * Workout card holders are cleaned up when recycled.
 */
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
 * A header row (the plan item's image and title, with the list's subtitle) followed by one workout
 * card per recommendation. Nothing shows until there is data.
 */
class DailyRecommendationsAdapter(
    private val context: Context,
    private var recommendations: DailyRecommendations?,
    private val listener: OnWorkoutClickListener,
    private val buttonStyle: ButtonStyle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.recommendations_header_image)
        val title: TextView = view.findViewById(R.id.recommendations_header_title)
        val subtitle: TextView = view.findViewById(R.id.recommendations_header_subtitle)
    }

    /** Takes effect on the next notifyDataSetChanged. */
    fun updateData(data: DailyRecommendations) {
        recommendations = data
    }

    /**
     * One header row plus one row per workout: 3 workouts give 4 rows, an empty list gives only
     * the header, and no data gives no rows.
     */
    override fun getItemCount() = recommendations?.let { it.workouts.size + 1 } ?: 0

    /**
     * Position 0 is always the header, and every other position is a workout card.
     */
    override fun getItemViewType(position: Int) = if (position == 0) TYPE_HEADER else TYPE_WORKOUT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(inflater.inflate(R.layout.item_daily_recommendations_header, parent, false))
        } else {
            WorkoutCardViewHolder(inflater.inflate(getWorkoutCardLayout(false), parent, false), buttonStyle)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = recommendations ?: return
        if (holder is HeaderHolder) {
            holder.title.text = data.header.title
            holder.subtitle.text = data.subtitle
            // The subtitle row is hidden when the text is empty.
            holder.subtitle.visibility = if (data.subtitle.isEmpty()) View.GONE else View.VISIBLE
            // An image is loaded only for a non-empty URL, scaled to fit and centre-cropped.
            data.header.image?.takeIf { it.isNotEmpty() }?.let {
                Picasso.get().load(it).fit().centerCrop().into(holder.image)
            }
        } else if (holder is WorkoutCardViewHolder) {
            // Position 1 maps to workout 0; an index past the list binds nothing.
            data.workouts.getOrNull(position - 1)?.let { holder.bind(it, listener) }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? WorkoutCardViewHolder)?.cleanUp()
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_WORKOUT = 1
    }
}
