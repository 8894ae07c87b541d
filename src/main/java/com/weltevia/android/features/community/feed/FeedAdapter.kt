package com.weltevia.android.features.community.feed

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.Buttons
import com.weltevia.android.features.community.repository.ChallengeCard
import com.weltevia.android.features.community.repository.ChallengeSection
import com.weltevia.android.features.community.repository.Confetti
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.listener.OnItemClickListener

/**
 * When showChallenges is true, adapter position 0 is the challenges header and every feed row sits
 * one later, so adapter position 3 shows paged item 2.
 */
class FeedAdapter(
    var showChallenges: Boolean) : PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(POST_COMPARATOR) {
    /**
     * Both listeners are lateinit and must be set before the first bind, or binding throws.
     */
    lateinit var listener: FeedItemListener
    lateinit var listenerCard: OnItemClickListener<ChallengeCard>

    var feedTitle: String? = null
    var challengeSection: ChallengeSection? = null
    var hideHeader: Boolean = false

    companion object {
        // Returns true when both items carry confetti and comment buttons and at least one of
        // their counts differs, so the change can be applied as a counts-only payload.
        private fun sameExceptCounts(oldItem: FeedItem, newItem: FeedItem): Boolean {
            val oldButtons: Buttons? = oldItem.buttons
            val newButtons: Buttons? = newItem.buttons
            if (oldButtons == null || newButtons == null
                || oldButtons.confetti == null || newButtons.confetti == null
                || oldButtons.comment == null || newButtons.comment == null)
                return false

            val oldConfetti: Confetti = oldButtons.confetti!!
            val newConfetti: Confetti = newButtons.confetti!!
            val oldComment: Confetti = oldButtons.comment!!
            val newComment: Confetti = newButtons.comment!!

            return !(oldConfetti.count == newConfetti.count && oldComment.count == newComment.count)
        }

        val POST_COMPARATOR = object : DiffUtil.ItemCallback<FeedItem>() {

            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
                oldItem.id == newItem.id

            // Always false, so every item that keeps its id is reported as changed and
            // getChangePayload decides between a counts update and a full rebind.
            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean =
                false

            // A null result gives an empty payload list, which falls through to the full bind.
            override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): FeedItem? {
                return if (sameExceptCounts(oldItem, newItem))
                    newItem
                else
                    null
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            R.layout.item_feed -> {
                // Shift past the header so the paged list index lines up with the adapter
                // position.
                val item = super.getItem(if (showChallenges) position - 1 else position)

                item?.loggingContext?.apply {
                    // Logged positions count feed items only, excluding the header row.
                    put("position", if (showChallenges) (position - 1).toString() else position.toString())
                    put("post-position", if (showChallenges) (position - 1).toString() else position.toString())
                }

                //we always want to bind the view even if item is null. Null indicates that the query
                //is still loading that item
                (holder as FeedItemViewHolder).bind(item, listener, position)
            }
            R.layout.item_feed_challenges ->
                (holder as ChallengesViewHolder).bind(feedTitle, challengeSection, listenerCard)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        //do the following only when there are payloads; the header row always takes the full bind
        if (payloads.isNotEmpty() && holder is FeedItemViewHolder) {
            // The payload object is not read; the current item is fetched again and only its
            // counts are redrawn.
            val item = getItem(if (showChallenges) position - 1 else position)
            holder.updateCounts(item, if (showChallenges) position - 1 else position)
        }
        else
            //pass control to the full bind, this will have the same effect as not having this overloaded function at all
            onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                R.layout.item_feed -> FeedItemViewHolder.create(parent)
                R.layout.item_feed_challenges -> ChallengesViewHolder.create(parent)
                else ->
                    throw IllegalArgumentException("unknown view type $viewType")
            }

    override fun getItemCount(): Int = super.getItemCount() + if (showChallenges) 1 else 0

    /**
     * Layout ids double as view types, which onCreateViewHolder maps back to holders.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && showChallenges) R.layout.item_feed_challenges else R.layout.item_feed
    }

    fun setHeader(feedTitle: String?, challengeSection: ChallengeSection?) {
        this.feedTitle = feedTitle
        this.challengeSection = challengeSection
        // The header is shown only while a challenge section is present; a null section removes
        // the one-row offset, which moves every row.
        this.showChallenges = challengeSection != null
        notifyDataSetChanged()
    }
}
