/*
 * Binds one feed row that shows a challenges section: the feed title, the section title, and a
 * nested RecyclerView of challenge cards. create() inflates the row layout. bind() fills the row,
 * builds a ChallengesCardAdapter from the section's available challenges, and forwards card clicks
 * to the given listener.
 */
package com.weltevia.android.features.community.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.ChallengeCard
import com.weltevia.android.features.community.repository.ChallengeSection
import com.weltevia.android.listener.OnItemClickListener

class ChallengesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): ChallengesViewHolder =
            ChallengesViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feed_challenges, parent, false)
            )
    }

    fun bind(
        feedTitle: String?,
        challengeSection: ChallengeSection?,
        listener: OnItemClickListener<ChallengeCard>
    ) {
        itemView.findViewById<TextView>(R.id.challenge_header_feed_title).text = feedTitle
        // If the section or its availableChallenges is null, the section title and nested adapter
        // are left unchanged, so a reused row keeps its earlier content.
        challengeSection?.let {
            itemView.findViewById<TextView>(R.id.challenge_header_title).text = it.title

            it.availableChallenges?.let { challenges ->
                itemView.findViewById<RecyclerView>(R.id.challenge_header_container).apply {
                    // A new adapter is set on every bind, so the nested list is rebuilt rather
                    // than updated in place.
                    adapter = ChallengesCardAdapter(challenges, listener)
                }
            }
        }
    }
}
