/*
 * Converts a raw overflow entry into Overflow, sanitizing the action only when present.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class OverflowRaw(
        val action: CtaActionRaw?,
        val text: String
) : RawData<Overflow> {
    override fun sanitize() = Overflow(
            action?.sanitize(),
            text
    )
}
