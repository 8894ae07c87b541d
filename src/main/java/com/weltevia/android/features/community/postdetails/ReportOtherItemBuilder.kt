/*
 * Labels the item with the other report string and attaches the callback that opens the free-text
 * dialog.
 */
package com.weltevia.android.features.community.postdetails

import com.weltevia.android.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class ReportOtherItemBuilder(val section: ReportChoiceSectionBuilder) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder) {
        itemHolder.label = section.popup.activity.getString(R.string.report_other)
        itemHolder.callback = ReportOtherCallback(this)
    }
}
