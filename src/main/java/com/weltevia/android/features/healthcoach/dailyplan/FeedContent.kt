/*
 * Holds one parcelable daily-plan feed entry. Its type comes from a raw string through a lookup
 * table that the companion builds once from each enum constant's value.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable
import com.weltevia.android.features.common.data.models.WorkoutClass
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeedContent(
    val activityId: Int?,
    val overflow: List<Overflow>?,
    val tags: List<Tag>?,
    val title: String?,
    val type: Type,
    val workout: WorkoutClass?
) : Parcelable{

    enum class Type(val value: String) {
        EMPTY("empty"),
        WORKOUT("workout"),
        HABIT("habit"),
        GOLDEN_STREAK_SHARING("goldStreakSharing"),
        EXTERNAL_WORKOUT("externalWorkout");
    }

    companion object {
        private val statusMap = Type.values().associateBy(Type::value)
        /**
         * Matching is exact and case-sensitive, and both null and unknown strings fall back to
         * EMPTY: "goldStreakSharing" gives GOLDEN_STREAK_SHARING, while "goldStreak" gives EMPTY.
         */
        fun getType(status: String?) = statusMap[status]
            ?: Type.EMPTY
    }
}
