/*
 * Adapts a paged list of comments to rows and adds an optional trailing footer that shows the
 * paging state. For n loaded items, positions 0 to n-1 are comment rows, and position n is the
 * footer only when it is present. listener must be assigned before the first bind, since it is
 * lateinit.
 */
package com.weltevia.android.features.community.listconfetti

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.paging.ListFooterViewHolder
import com.weltevia.android.features.paging.StatePaging
import com.weltevia.android.listener.OnItemClickListener

class ListConfettiAdapter(private val retry: () -> Unit) : PagedListAdapter<Comment, RecyclerView.ViewHolder>(ReactionDiffCallback) {
    lateinit var listener: OnItemClickListener<Comment>
    /**
     * The initial state is LOADING, so a non-empty list shows a footer until setState reports
     * otherwise.
     */
    private var state: StatePaging = StatePaging.LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATA_VIEW_TYPE) ConfettiViewHolder.create(parent) else ListFooterViewHolder.create(retry, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListFooterViewHolder) {
            holder.bind(state)
        } else if (holder is ConfettiViewHolder) {
            holder.bind(getItem(position), listener)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // super.getItemCount() counts comments only. With 20 comments, positions 0 to 19 are data
        // and position 20 is the footer.
        return if (position < super.getItemCount()) {
            DATA_VIEW_TYPE
        } else {
            FOOTER_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, leaving loading feedback to the activity's progress
        // view.
        return super.getItemCount() != 0 && (state === StatePaging.LOADING || state === StatePaging.ERROR)
    }

    fun setState(state: StatePaging) {
        this.state = state
        // Position super.getItemCount() is the footer's slot. With 20 comments, row 20 is the one
        // redrawn.
        notifyItemChanged(super.getItemCount())
    }

    companion object {
        val ReactionDiffCallback: DiffUtil.ItemCallback<Comment> = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                // Rows match by id. Contents are compared with ==, so any differing field makes
                // the row rebind.
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                return oldItem == newItem
            }
        }
        const val DATA_VIEW_TYPE = 1
        const val FOOTER_VIEW_TYPE = 2
    }
}
