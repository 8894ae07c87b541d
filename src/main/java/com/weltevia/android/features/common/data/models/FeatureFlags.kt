/*
 * Parcelable wrapper around a nullable list of FeatureFlag entries, with string constants naming
 * individual flags.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeatureFlags(
  var featureFlags: List<FeatureFlag>? = null
): Parcelable {
  companion object{
    const val RECOMMENDATIONS = "androidRecommendations"
    const val FREEMIUM = "freemium"
    const val COMMUNITY = "community"
    const val COMMUNITY_CREATE_POST = "androidCreatePost"
    const val FILTER_AND_SORTING = "androidFilterAndSorting"
    const val CHALLENGES = "groupChallenges"
    const val ONBOARDING_V3 = "onboardingV3"
    const val HEALTH_COACH_V1 = "digitalHealthCoach"
    const val HEALTH_COACH_V1_AS_WALL_GARDEN = "heatlhCoachV1asWallGarden"
  }
}
