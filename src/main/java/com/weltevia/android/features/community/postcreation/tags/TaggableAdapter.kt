/*
 * Shows a filterable list of taggable users in a RecyclerView. filter narrows allData into the
 * displayed data list, then redraws every row. Each row shows a first name and a circular avatar.
 * Tapping a row passes its entry and the current query to onClick. Filtering always starts from
 * allData, so both narrowing and widening queries work.
 */
package com.weltevia.android.features.community.postcreation.tags

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.postcreation.tags.model.Taggable
import com.weltevia.android.util.CircleTransform
import com.squareup.picasso.Picasso
import timber.log.Timber

data class TaggableAdapter(
    var context: Context,
    val allData: List<Taggable>,
    val onClick: (Taggable, String) -> Unit,
) : RecyclerView.Adapter<TaggableAdapter.TaggableViewHolder>() {

    /**
     * Holds the full list until filter is first called. Rows are read from this list, never from
     * allData directly.
     */
    private var data = allData
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the last applied query, which is also passed to onClick along with each tapped entry.
     */
    var currentFilter = ""

    fun filter(query: String, tags: List<Taggable>) {
        Timber.d("filter: $query - tags: $tags")
        // A repeated non-empty query returns early, so a changed tags list is ignored until the
        // query changes. An empty query always filters again.
        if (currentFilter == query && currentFilter.isNotEmpty()) return

        currentFilter = query

        val names = tags.map { it.firstName }
        val userIds = tags.map { it.userId }

        Timber.d("filter: $query - names: $names")

        data =
                when (query.isEmpty()) {
                    // Already-tagged entries are excluded by userId, so other entries sharing a
                    // tagged first name stay visible.
                    true -> allData.filter { !userIds.contains(it.userId) }
                    // Only the first names are lowercased, not the query: "an" matches "Anna", but
                    // "An" matches nothing.
                    false ->
                        allData
                                .filter { taggable -> taggable.firstName.toLowerCase().startsWith(query) }
                                .filter { taggable -> !userIds.contains(taggable.userId) }
                }

        notifyDataSetChanged()
    }

    inner class TaggableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: AppCompatTextView = itemView.findViewById(R.id.title)
        private val avatar: ImageView = itemView.findViewById(R.id.avatar)

        fun bind(filter: Taggable) {
            title.text = filter.firstName

            // Reads currentFilter when the row is tapped, not when it is bound, so the latest
            // query is reported.
            itemView.setOnClickListener { onClick(filter, currentFilter) }

            Picasso.get().load(filter.photoUrl)
                    .fit()
                    .transform(CircleTransform())
                    .into(avatar)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaggableViewHolder = TaggableViewHolder(inflater.inflate(R.layout.item_taggable_list, parent, false))

    override fun onBindViewHolder(holder: TaggableViewHolder, position: Int) = holder.bind(data[position])
}
