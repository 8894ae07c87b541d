/*
 * Raw highlight data whose sanitize copies both color strings as they are into a Highlight.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class HighlightRaw(
    val backgroundColor: String,
    val textColor: String
) : RawData<Highlight> {
    override fun sanitize(): Highlight = Highlight(backgroundColor, textColor)
}
