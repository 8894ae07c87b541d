/*
 * Shows a post's detail header followed by its paged comments, plus one trailing row for loading
 * or error state, in a single RecyclerView. Comments come in through submitList and the network
 * state through setNetworkState, and both feed getItemCount and getItemViewType. The header, the
 * listener and the network state are kept as mutable fields on the adapter. The listener is
 * lateinit, so it must be assigned before the first bind.
 */
package com.weltevia.android.features.community.postdetails

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.paging.ui.NetworkStateItemViewHolder
import com.weltevia.android.features.community.repository.util.NetworkState

class CommentsAdapter(private val retryCallback: () -> Unit) :
        PagedListAdapter<Comment, RecyclerView.ViewHolder>(COMMENT_COMPARATOR) {

    /**
     * The post shown in the header row; it is also the only row shown while no comments are
     * loaded.
     */
    var header: FeedItem? = null
    lateinit var listener: FeedItemListener
    private var networkState: NetworkState? = null

    /**
     * Payloads are ignored, so every partial update does a full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The header holder gets the item at this position when the list is non-empty, or null
            // while the list is empty.
            R.layout.item_feed_details -> (holder as PostDetailViewHolder).bind(header, listener, if (super.getItemCount() > 0) getItem(position) else null, true, position)
            R.layout.item_comment -> {
                val comment = getItem(position)
                // Paging placeholders are null, so the position is recorded only for loaded
                // comments.
                comment?.loggingContext?.put("position", position.toString())
                (holder as CommentViewHolder).bind(comment, listener)
            }
            R.layout.network_state_item -> (holder as NetworkStateItemViewHolder).bindTo(networkState)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                R.layout.item_feed_details -> PostDetailViewHolder.create(parent)
                R.layout.item_comment -> CommentViewHolder.create(parent)
                R.layout.network_state_item -> NetworkStateItemViewHolder.create(parent, retryCallback)
                else -> throw IllegalArgumentException("unknown view type $viewType")
            }

    /**
     * A null or LOADED state means no status row.
     */
    private fun hasExtraRow(): Boolean = networkState != null && networkState != NetworkState.LOADED
    /**
     * This is true only while the list is empty and a header is set, and it lets getItemCount show
     * the header by itself.
     */
    private fun hasHeader(): Boolean = super.getItemCount() == 0 && header != null

    /**
     * Position 0 is always the header type, positions below the list size are comments, and
     * anything beyond them is the status row.
     */
    override fun getItemViewType(position: Int): Int =
            if (position == 0) R.layout.item_feed_details
            else if (position < super.getItemCount()) R.layout.item_comment
            else R.layout.network_state_item

    /**
     * For example, 5 comments while loading gives 6, and 0 comments in the LOADED state with a
     * header set gives 1.
     */
    override fun getItemCount() = (super.getItemCount() + if (hasExtraRow()) 1 else 0).let { if (it == 0 && hasHeader()) 1 else it }

    companion object {
        val COMMENT_COMPARATOR = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean =
                    oldItem.id == newItem.id

            // Contents are always treated as changed, so items are always rebound
            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean =
                    false
        }
    }

    /**
     * Compares whether the status row exists before and after the change, so the RecyclerView gets
     * one matching insert, remove or change event.
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = this.networkState
        val hadExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The status row sits right after the last list item, so its index equals the list
                // size.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            // The row stays but its state changed, so only the last row is redrawn.
            notifyItemChanged(itemCount - 1)
        }
    }
}
