/*
 * Raw section data that becomes OtherItems by sanitizing each feed item, with the title and
 * subtitle copied unchanged.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class OtherItemsRaw(
    val subtitle: String,
    val title: String,
    val items: List<FeedContentRaw>
) : RawData<OtherItems> {
    /**
     * Items whose sanitize returns null are dropped, so the result can be shorter than the raw
     * list or empty.
     */
    override fun sanitize(): OtherItems =
        OtherItems(
            subtitle,
            title,
            items
                .map { it.sanitize() }
                .filterNotNull()
        )
}
