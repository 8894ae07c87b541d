/*
 * Sets the menu label from the spam string and attaches the callback, which sends that same string
 * as the reason.
 */
package com.weltevia.android.features.community.postdetails

import com.weltevia.android.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class ReportSpamItemBuilder(val section: ReportChoiceSectionBuilder) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder) {
        itemHolder.label = section.popup.activity.getString(R.string.report_spam)
        itemHolder.callback = ReportSpamCallback(this)
    }
}
