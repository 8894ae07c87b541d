/*
 * Shows one paged notification in an item_notification row: its text, a circular icon loaded with
 * Picasso, a relative timestamp, an unread tint and a click callback. The adapter calls create
 * once per new row, then calls bind each time that row is reused for a position, so bind must
 * overwrite everything a previous notification set.
 */
package com.weltevia.android.features.community.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.community.repository.Notification
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Utils
import com.weltevia.android.util.notEmpty
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_notification.view.*

class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row to the parent itself.
         */
        fun create(parent: ViewGroup): NotificationViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification, parent, false)
            return NotificationViewHolder(view)
        }
    }

    // A null notification, such as a paging placeholder, binds nothing. A null body or title
    // clears the text.
    fun bind(notification: Notification?, listener: OnItemClickListener<Notification>) {
        notification?.let {
            itemView.notification_body.text = it.body
            itemView.notification_title.text = it.title
            // Three icon cases: a null icon loads the bundled spark mipmap, an empty string
            // cancels any pending load for this reused view and clears the image, and any other
            // value is loaded as an image source.
            if (it.icon != null) {
                if (it.icon!!.notEmpty()) {
                    Picasso.get().load(it.icon)
                            .transform(CircleTransform()).apply {
                                into(itemView.notification_icon)
                            }
                } else {
                    Picasso.get().cancelRequest(itemView.notification_icon)
                    itemView.notification_icon.setImageDrawable(null)
                }
            } else {
                Picasso.get().load(R.mipmap.spark)
                        .transform(CircleTransform()).apply {
                            into(itemView.notification_icon)
                        }
            }
            it.timestamp?.let {
                itemView.notification_timestamp.text = Utils.getPeriodAgo(itemView.context, it)
            }
            // Unread rows get the blue_010 background and read rows a transparent one.
            itemView.setBackgroundResource(if (it.read) R.color.transparent else R.color.blue_010)
            // The handler captures this notification and replaces the one set when the row showed
            // an earlier position.
            itemView.setOnClickListener { _ -> listener.onItemClicked(it) }
        }
    }

}
