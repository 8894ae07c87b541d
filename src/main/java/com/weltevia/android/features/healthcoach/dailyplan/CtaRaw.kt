/*
 * Raw call to action that sanitize turns into a Cta, sanitizing its nested action and highlight
 * along the way.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class CtaRaw(
        val text: String,
        val action: CtaActionRaw,
        val highlight: HighlightRaw
) : RawData<Cta> {

    override fun sanitize() = Cta(
            text = text,
            action = action.sanitize(),
            highlight = highlight.sanitize()
    )
}
