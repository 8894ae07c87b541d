/*
 * Converts a raw home feed into a HomeFeed, but only when its type is listed in
 * HomeView.VIEW_TYPES. Each raw item goes through its own sanitize call first.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.Background

class HomeFeedRaw(
    var name: String?,
    var title: String?,
    var nudge: HomeNudge?,
    var items: MutableList<HomeViewRaw>?,
    var type: String?,
    var walledGardenCollectionId: String? = null,
    var subtitle: String?,
    var background: Background? = null
) : RawData<HomeFeed> {
    override fun sanitize(): HomeFeed? {
        var feed: HomeFeed? = null
        try {
            // A type outside VIEW_TYPES leaves feed null, so the section is rejected.
            if (type in HomeView.VIEW_TYPES) {
                // Items whose sanitize returns null are dropped; a null items list stays null.
                val sanitizedItems = items?.mapNotNull { it.sanitize() }?.toMutableList()
                feed = HomeFeed(
                    name = name,
                    title = title,
                    nudge = nudge,
                    items = sanitizedItems,
                    type = type,
                    walledGardenCollectionId = walledGardenCollectionId,
                    subtitle = subtitle,
                    background = background
                )
            }
        } catch (e: Exception) {
            // An exception is printed rather than rethrown, so the caller gets null.
            e.printStackTrace()
        }

        return feed
    }
}
