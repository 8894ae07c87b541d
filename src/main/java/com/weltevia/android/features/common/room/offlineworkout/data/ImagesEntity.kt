/*
 * Holds a workout's image references as a flat column group that OfflineWorkout embeds under the
 * images_ prefix. It converts field by field to and from the Images model.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import com.weltevia.android.features.common.data.models.Images

data class ImagesEntity(
        var icon: String?,
        var averageColor: String?,
        var background: String?,
        var expandedBackground: String?,
        var shareable: String?
) {
    /**
     * Fills every field with an empty string, not null.
     */
    constructor(): this("", "", "", "", "")

    constructor(images: Images) : this(images.icon, images.averageColor, images.background,
            images.expandedBackground, images.shareable)

    fun toImages(): Images {
        return Images(icon, averageColor, background, expandedBackground, shareable)
    }
}
