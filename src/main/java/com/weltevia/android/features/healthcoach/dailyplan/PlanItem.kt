/*
 * Parcelable daily plan item whose type and status are enums resolved from strings through
 * companion lookups; those lookups fall back to defaults on unknown values.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * @param primaryCta is the main call to action
 * @param secondaryCta secondary call to action
 */
@Parcelize
data class PlanItem(
        val type: Type,
        val itemType: String,
        val status: Status,
        val image: String,
        val title: String,
        val description: String,
        val explanation: String?,
        val content: FeedContent?,
        val primaryCta: Cta?,
        val secondaryCta: Cta?,
        var previousStatus: Status?
) : Parcelable {

    /**
     * value holds the wire string; getStatus maps it back to a constant.
     */
    enum class Status(val value: String) {
        EMPTY("empty"),
        GOLD_STAR("goldStar"),
        CHECK("check");
    }

    enum class Type(val value: String) {
        WORKOUT("workout"),
        HABIT("habit"),
        EXTERNAL_WORKOUT("externalWorkout"),
        GOLDEN_STREAK_SHARING("goldStreakSharing");
    }

    companion object {
        // Enum lookups keyed by their string value
        private val statusMap = Status.values().associateBy(Status::value)
        private val typeMap = Type.values().associateBy(Type::value)

        /**
         * Unknown or differently cased strings yield EMPTY, e.g. "gold_star" gives EMPTY rather
         * than GOLD_STAR.
         */
        fun getStatus(status: String): Status = statusMap[status] ?: Status.EMPTY
        /**
         * Unrecognized type strings default to WORKOUT, so they are never rejected.
         */
        fun getType(type: String): Type = typeMap[type] ?: Type.WORKOUT
    }
}
