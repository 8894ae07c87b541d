/*
 * Parcelable model of a modal, holding image, caption, title and button texts, two nested
 * ModalAction values and an optional string map, all mutable. viewType2 turns the raw viewType
 * string into the ViewType enum on each read.
 */
package com.weltevia.android.features.home.model

import android.os.Parcelable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import kotlinx.android.parcel.Parcelize

/**
 * ModalNotification -- Is a POJO for Modals
 */
@Parcelize
class ModalNotification (
    var name: String,
    var viewType: String? = null,
    var headerImage: String? = null,
    var topCaption: String? = null,
    var coverImage: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var cta: String? = null,
    var secondaryCta: String? = null,
    var primaryAction: ModalAction? = null,
    var secondaryAction: ModalAction? = null,
    var loggingContext: HashMap<String, String>? = null) : Parcelable {

    companion object {
        /**
         * Group Challenge details
         */
        const val GROUP_ACTION_TYPE_DETAILS = "groupChallengeDetails"
        /**
         * Group Challenge team assignment
         */
        const val GROUP_CHALLENGES_ASSIGNMENT = "challengeTeamAssignment"
        /**
         * Guest pass modal
         */
        const val GUESTPASS = "guestPass"
        /**
         * Guest pass modal - 5 Star Program Recommendation
         */
        const val GUESTPASS_FIVESTAR = "guestPassFiveStar"
        /**
         * Guest pass modal - Program Start Recommendation
         */
        const val GUESTPASS_PROGRAMS = "guestPassProgramStart"
        /**
         * Freemium Modal
         */
        const val FREEMIUM_MODAL = "freemium"
        /**
         * Onboarding modal
         */
        const val ONBOARDING = "onboarding"
        const val VIEW_TYPE_STACKED = "stacked"
        const val VIEW_TYPE_NEW_FEATURE = "newFeature"
    }

    /**
     * DEFAULT covers null and every viewType string other than the two view type constants above.
     */
    enum class ViewType {DEFAULT, STACKED, NEW_FEATURE }

    /**
     * SOURCE retention means the compiler drops this annotation, so it is absent from bytecode and
     * cannot be read by reflection.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ModalType

    val viewType2: ViewType
        /**
         * Computed on every read, so it follows later changes to the mutable viewType; Java
         * callers see it as getViewType_2.
         */
        @JvmName("getViewType_2") get() {
            // Exact, case-sensitive match: "stacked" gives STACKED, while "Stacked" or null give
            // DEFAULT.
            return when (viewType) {
                VIEW_TYPE_STACKED -> ViewType.STACKED
                VIEW_TYPE_NEW_FEATURE -> ViewType.NEW_FEATURE
                else -> ViewType.DEFAULT
            }
        }
}
