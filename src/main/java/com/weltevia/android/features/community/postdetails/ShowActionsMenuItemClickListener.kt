/*
 * Handles a click in the post's actions menu by looking up the chosen overflow entry and acting on
 * its action. A "reportPost" action opens the report choice popup, and any other action type goes
 * straight to the listener with no reason text. Entries whose action is null do nothing.
 */
package com.weltevia.android.features.community.postdetails

import android.view.MenuItem
import android.widget.PopupMenu

import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.Overflow

import java.util.ArrayList

class ShowActionsMenuItemClickListener(
        private val list: ArrayList<Overflow>,
        private val activity: PostDetailActivity,
        private val feedItem: FeedItem,
        private val listener: FeedItemListener) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The menu item id is used as the index into the list, so ids must be assigned as list
        // positions or this throws IndexOutOfBoundsException.
        list[item.itemId].action?.let {
            when (it.type) {
                "reportPost" -> activity
                        .showReportChoice(activity.details_more, feedItem, it, activity)
                else -> listener.onOverflow(feedItem, it, null)
            }
        }
        // The click is always reported back to the PopupMenu as not handled.
        return false
    }
}
