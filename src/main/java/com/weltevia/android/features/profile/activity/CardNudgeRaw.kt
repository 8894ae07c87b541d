/*
 * Server form of a stat card nudge. sanitize gives a CardNudge, passing the colours and icon
 * through unchanged, null included.
 */
package com.weltevia.android.features.profile.activity

import com.weltevia.android.features.common.data.RawData

class CardNudgeRaw(private val text: String?,
                   private val textColor: String?,
                   private val backgroundColor: String?,
                   private val icon: String?) : RawData<CardNudge> {
    // A nudge without text is dropped.
    override fun sanitize(): CardNudge? = text?.let { CardNudge(it, textColor, backgroundColor, icon) }
}
