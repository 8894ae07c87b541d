/*
 * Turns a parsed trainer payload into a TrainerV2, returning null when the id is absent.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData

class TrainerV2Raw(
        val id: String?,
        val displayName: String?,
        val subtitle: String?,
        val headerImageUrl: String?,
        val videoUrl: String?
) : RawData<TrainerV2> {

    override fun sanitize() =
        try {
            // Only id is required here: a null id makes !! throw and sanitize returns null, while
            // other null fields pass through unchanged.
            TrainerV2(
                id!!, displayName, subtitle, headerImageUrl, videoUrl
            )
        } catch (e: Exception) {
            null
        }
}
