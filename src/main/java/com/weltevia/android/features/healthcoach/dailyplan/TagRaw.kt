/*
 * Builds a Tag from raw data, keeping the text and sanitizing the nested icon through
 * StyledIconRaw.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class TagRaw(
    val text: String,
    val styledIcon: StyledIconRaw
) : RawData<Tag> {
    override fun sanitize(): Tag {
        return Tag(
            text = text,
            styledIcon = styledIcon.sanitize()
        )
    }
}
