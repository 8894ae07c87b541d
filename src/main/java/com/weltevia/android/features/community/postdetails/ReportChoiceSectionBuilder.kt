/*
 * Adds the three report choices to the popup section in a fixed order: offensive, spam, then
 * other.
 */
package com.weltevia.android.features.community.postdetails

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class ReportChoiceSectionBuilder(val popup: ReportChoicePopupBuilder) : Function1<MaterialPopupMenuBuilder.SectionHolder, Unit> {
    override fun invoke(section: MaterialPopupMenuBuilder.SectionHolder) {
        section.item(ReportOffensiveItemBuilder(this))
        section.item(ReportSpamItemBuilder(this))
        section.item(ReportOtherItemBuilder(this))
    }
}
