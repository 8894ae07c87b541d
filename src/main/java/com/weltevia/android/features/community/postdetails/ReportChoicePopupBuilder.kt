/*
 * Builds the report popup menu as a chain of function objects: this popup builder creates one
 * section, the section creates three items, and each item attaches a click callback. Each object
 * keeps a reference to its parent, so a callback reaches the activity, listener, feed item and
 * action through this root.
 */
package com.weltevia.android.features.community.postdetails

import android.view.Gravity

import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.OverflowAction
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class ReportChoicePopupBuilder(
        val activity: PostDetailActivity,
        val listener: FeedItemListener,
        val feedItem: FeedItem,
        val action: OverflowAction
) : Function1<MaterialPopupMenuBuilder, Unit> {
    override fun invoke(popup: MaterialPopupMenuBuilder) {
        // The dropdown is aligned to the end side of its anchor.
        popup.dropdownGravity = Gravity.END
        popup.section(ReportChoiceSectionBuilder(this))
    }
}
