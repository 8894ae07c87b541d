/*
 * Turns a raw icon record into a parcelable StyledIcon, copying url, size and tint color
 * unchanged.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class StyledIconRaw(
    val url: String,
    val size: String,
    val tintColor: String
) : RawData<StyledIcon> {
    override fun sanitize(): StyledIcon {
        return StyledIcon(
            url = url,
            size = size,
            tintColor = tintColor
        )
    }
}
