/*
 * Converts an unvalidated feed entry into FeedContent through sanitize, sanitizing the nested
 * overflow, tag and workout objects and resolving the type string to an enum.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.common.data.models.WorkoutClassRaw

class FeedContentRaw(
    val activityId: Int?,
    val overflow: List<OverflowRaw>?,
    val tags: List<TagRaw>?,
    val title: String?,
    val type: String?,
    val workout: WorkoutClassRaw?
) : RawData<FeedContent> {

    override fun sanitize(): FeedContent = FeedContent(
        activityId = activityId,
        overflow = overflow?.map(OverflowRaw::sanitize),
        tags = tags?.map(TagRaw::sanitize)?.filterNotNull() ?: emptyList(),
        title = title,
        type = FeedContent.getType(type),
        workout = workout?.sanitize()
    )
}
