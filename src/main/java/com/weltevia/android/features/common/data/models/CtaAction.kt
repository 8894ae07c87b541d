/*
 * Describes where a call-to-action leads: a required ActionType plus optional target ids, a url, a
 * stat type, a quickfind query and a background flag. It is Parcelable so it can be passed between
 * Android components. The companion object holds fixed string keys for action names such as "web",
 * "browse" and "quickfind".
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import androidx.room.TypeConverters
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CtaAction(
    @TypeConverters(ActionTypeConverter::class) val type: ActionType,
    var categoryId: String? = null,
    var subCategoryId: String? = null,
    var trainerId: String? = null,
    var programId: String? = null,
    var workoutId: String? = null,
    var challengeId: String? = null,
    var bucketId: String? = null,
    var searchId: String? = null,
    var listId: String? = null,
    var activityId: String? = null,
    val statType: String? = null,
    var url: String? = null,
    val quickfindQueryString: String? = null,
    val showsBackgroundOnLoad: Boolean? = false
) : Parcelable {

    /**
     * Passes 13 nulls, one for each field from categoryId through quickfindQueryString, so
     * showsBackgroundOnLoad keeps its default of false. The result is a BROWSE action with no
     * target.
     */
    constructor() : this(ActionType.BROWSE, null, null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Each constant is a compile-time string, so it can be used in annotations and when branches.
     */
    companion object {
        const val WEB: String = "web"
        const val BROWSE: String = "browse"
        const val NONE: String = "none"
        const val RATE_APP: String = "rateApp"
        const val DOWNLOADS: String = "downloads"
        const val SAVED_LIST = "savedLists"
        const val COLLECTIONS = "collections"

        const val CATEGORY: String = "category"
        const val TRAINERS: String = "trainers"
        const val TRAINERS_ALL: String = "trainersAll"
        const val TRAINER_DETAILS: String = "trainerDetails"

        const val NESTED_CATEGORY: String = "nestedCategory"
        const val PROGRAMS = "programs"
        const val PROGRAM_DETAIL = "program"
        const val WORKOUT_DETAILS = "workoutDetails"
        const val CLASS_DETAIL = "classDetail"

        const val PAST = "past"
        const val HISTORY = "history"

        const val SUBSCRIPTION = "subscription"
        const val SEARCH = "search"
        const val PROFILE = "profile"

        const val COMMUNITY = "community"
        const val COMMUNITY_POST = "communityPost"

        const val QUICKFIND = "quickfind"
        const val QUICKFIND_FILTER = "quickfindFilter"
        const val DISMISS = "dismiss"

        const val GUEST_PASS = "guestPass"
        const val WORKOUT_RECOMMENDATION = "workoutRecommendations"
        const val STAT_DETAILS = "statDetail"

        const val ONBOARDING = "onboarding"
        const val GROUP_CHALLENGE_DETAILS = "groupChallengeDetails"
    }
}
