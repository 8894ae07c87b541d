/*
 * Holds one home-screen item as a parcelable data object whose viewType string can name one of the
 * companion's constants; every property defaults to null or false, and the var properties let
 * placement and visibility flags be set after construction.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.models.Background
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.common.data.models.CtaButton
import com.weltevia.android.features.common.data.models.WorkoutClass
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcel code from the constructor properties, and because this is a data
 * class, equals and hashCode include the mutable flags, so changing one changes equality.
 */
@Parcelize
data class HomeView @JvmOverloads constructor(
    var viewType: String? = null,
    var background: Background? = null,
    var action: CtaAction? = null,
    val icon: String? = null,
    var title: String? = null,
    val topCaption: String? = null,
    val subtitle: String? = null,
    val cta: CtaButton? = null,
    val loggingContext: Map<String, String>? = null,
    val nudge: Nudge? = null,
    val tag: HomeTag? = null,
    var inHorizontalList: Boolean = false,
    var inSpotlight: Boolean = false,
    var isAlone: Boolean = false,
    var parentType: String? = null,
    var parentName: String? = null,
    var parentId: String? = null,
    val workout: WorkoutClass? = null,
    var itemId: String? = null,
    var inNotificationBar: Boolean = false,
    var hide: Boolean = false

) : HomeItem {
    companion object {
        const val HORIZONTAL = "horizontal"
        const val WALLED_GARDEN = "walledWorkoutList"
        const val IMAGE_STACKED = "imageStacked"
        const val WORKOUT_RECOMMENDATIONS = "workoutRecommendationsCta"
        const val ANNOUNCEMENT = "announcement"
        const val STANDARD = "standard"
        const val TEXT_BOTTOM_LEFT = "textBottomLeft"
        const val WORKOUT = "workout"
        const val HORIZONTAL_WORKOUTS = "horizontalWorkouts"
        /**
         * Lists all nine constants, with HORIZONTAL_WORKOUTS before WORKOUT; viewType is a plain
         * String, so nothing restricts it to these values.
         */
        val VIEW_TYPES = arrayOf(
            HORIZONTAL,
            WALLED_GARDEN,
            IMAGE_STACKED,
            WORKOUT_RECOMMENDATIONS,
            ANNOUNCEMENT,
            STANDARD,
            TEXT_BOTTOM_LEFT,
            HORIZONTAL_WORKOUTS,
            WORKOUT
        )
    }
}
