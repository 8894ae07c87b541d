/*
 * Supplies one card view per ChallengeCard by inflating the card layout and passing each item to
 * ChallengesCardHolder, along with whether the list holds more than one card.
 */
package com.weltevia.android.features.community.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.ChallengeCard
import com.weltevia.android.listener.OnItemClickListener

class ChallengesCardAdapter(
    val items: List<ChallengeCard>,
    val listener: OnItemClickListener<ChallengeCard>
) :
    RecyclerView.Adapter<ChallengesCardHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengesCardHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_feed_challenges_card, parent, false)
        return ChallengesCardHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChallengesCardHolder, position: Int) {
        // When there is more than one item, the holder makes each card 80% of the screen width. A
        // single card instead fills the screen width minus both side margins.
        holder.bind(items[position], items.size > 1, listener)
    }
}
