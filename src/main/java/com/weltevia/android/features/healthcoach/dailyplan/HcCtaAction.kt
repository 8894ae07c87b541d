/*
 * Describes a parcelable call-to-action: a type resolved from a string, plus an optional query
 * string and optional string identifiers carried with it.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HcCtaAction(
        val type: Type,
        val queryString: String?,
        val activityTypeId: String?,
        val attributionType: String?,
        val attributionId: String?,
        val activityId: String?,
        val workoutId: String?,
        val challengeId: String?
) : Parcelable {
    /**
     * Each value is the exact string that getType matches, so HC_RECOMMENDATIONS matches
     * "dhcRecommendations" and not its constant name.
     */
    enum class Type(val value: String) {
        NOTHING("nothing"),
        LOG_USER_ACTIVITY("logUserActivity"),
        NON_WELTEVIA_WORKOUT("nonWelteviaWorkout"),
        HC_RECOMMENDATIONS("dhcRecommendations"),
        DELETE_EXTERNAL_WORKOUT("deleteExternalWorkout"),
        EDIT_EXTERNAL_WORKOUT("editExternalWorkout"),
        GOLDEN_STREAK("goldStreakShare"),
        WORKOUT_DETAILS("workoutDetails"),
        GROUP_CHALLENGE_DETAILS("groupChallengeDetails");
    }

    companion object {
        private val typeMap = Type.values().associateBy(Type::value)
        /**
         * Unlike FeedContent.getType, this takes a non-null String; any unmatched value, such as
         * "logActivity", resolves to NOTHING.
         */
        fun getType(type: String) = typeMap[type] ?: Type.NOTHING
    }
}
