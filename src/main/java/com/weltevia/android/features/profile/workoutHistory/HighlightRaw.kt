/*
 * Sanitizes raw highlight styling into a Highlight, passing the three color fields through
 * appendColorPoundSign and the three gradient fields through unchanged.
 */
package com.weltevia.android.features.profile.workoutHistory

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.appendColorPoundSign

class HighlightRaw(
    private val backgroundColor: String?,
    private val backgroundGradient: String?,
    private val textColor: String?,
    private val textGradient: String?,
    private val borderColor: String?,
    private val borderGradient: String?) : RawData<Highlight> {
    override fun sanitize(): Highlight? {
        return try {
            Highlight(
                backgroundColor.appendColorPoundSign(),
                backgroundGradient,
                textColor.appendColorPoundSign(),
                textGradient,
                borderColor.appendColorPoundSign(),
                borderGradient
            )
        } catch (e: Exception) {
            // Any exception while building, such as one from appendColorPoundSign, yields null
            // rather than a partly formatted highlight.
            null
        }
    }
}
