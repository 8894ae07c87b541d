/*
 * Opens the activity's free-text dialog instead of reporting directly.
 */
package com.weltevia.android.features.community.postdetails

class ReportOtherCallback(val item: ReportOtherItemBuilder) : Function0<Unit> {
    override fun invoke() {
        item.section.popup.activity.showOtherDialog(
                item.section.popup.feedItem,
                item.section.popup.action,
                item.section.popup.listener)
    }
}
