/*
 * Feeds paged notifications into NotificationViewHolder rows, matching items by id when
 * PagedListAdapter diffs a new list. A paging state is kept, and each change to it notifies one
 * adapter slot.
 */
package com.weltevia.android.features.community.notifications

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.features.community.repository.Notification
import com.weltevia.android.features.paging.StatePaging
import com.weltevia.android.listener.OnItemClickListener

class NotificationsAdapter(private val retry: () -> Unit) :
        PagedListAdapter<Notification, NotificationViewHolder>(ReactionDiffCallback) {

    companion object {
        val ReactionDiffCallback = object : DiffUtil.ItemCallback<Notification>() {
            // Items are matched by id, but their contents always count as changed, so every diff
            // rebinds each matched row.
            override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean =
                    oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean =
                    false
        }
    }

    /**
     * Must be assigned before the first bind, or the lateinit access throws.
     */
    lateinit var listener: OnItemClickListener<Notification>

    private var state: StatePaging = StatePaging.LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = getItem(position)
        // Stores the row position in the item's logging context; null placeholders skip this.
        item?.loggingContext?.put("position", position.toString())
        holder.bind(item, listener)
    }

    fun setState(state: StatePaging) {
        this.state = state
        // super.getItemCount() is the number of items, so the index notified is the slot just past
        // the last item.
        notifyItemChanged(super.getItemCount())
    }

}
