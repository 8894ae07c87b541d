/*
 * Raw call-to-action data that sanitize turns into an HcCtaAction, resolving only the type string
 * and copying every other field unchanged.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.weltevia.android.features.common.data.RawData

class CtaActionRaw(
        val type: String,
        val queryString: String?,
        val activityTypeId: String?,
        val attributionType: String?,
        val attributionId: String?,
        val activityId: String?,
        val workoutId: String?,
        val challengeId: String?
) : RawData<HcCtaAction> {

    override fun sanitize(): HcCtaAction {
        // The string type goes through HcCtaAction.getType, while the query string and all the
        // nullable ids pass through as they are.
        val actualType = HcCtaAction.getType(type)
        return HcCtaAction(
                type = actualType,
                queryString = queryString,
                activityTypeId = activityTypeId,
                attributionType = attributionType,
                attributionId = attributionId,
                activityId = activityId,
                workoutId = workoutId,
                challengeId = challengeId
        )
    }
}
