/*
 * On click, reports the feed item with the spam label text as the reason.
 */
package com.weltevia.android.features.community.postdetails

import com.weltevia.android.R

class ReportSpamCallback(val item: ReportSpamItemBuilder) : Function0<Unit> {
    override fun invoke() {
        item.section.popup.listener.onOverflow(
                item.section.popup.feedItem,
                item.section.popup.action,
                item.section.popup.activity.getString(R.string.report_spam))
    }
}
