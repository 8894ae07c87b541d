/*
 * Calendar day status deserialized by Gson from the same strings PlanItem.Status uses.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import com.google.gson.annotations.SerializedName

enum class StatusCalendar {
    @SerializedName("empty")
    EMPTY,
    @SerializedName("check")
    CHECK,
    @SerializedName("goldStar")
    GOLDSTAR
}
