/*
 * On click, reports the feed item with the offensive label text as the reason, read from the popup
 * root.
 */
package com.weltevia.android.features.community.postdetails

import com.weltevia.android.R

class ReportOffensiveCallback(val item: ReportOffensiveItemBuilder) : Function0<Unit> {
    override fun invoke() {
        item.section.popup.listener.onOverflow(
                item.section.popup.feedItem,
                item.section.popup.action,
                item.section.popup.activity.getString(R.string.report_offensive))
    }
}
