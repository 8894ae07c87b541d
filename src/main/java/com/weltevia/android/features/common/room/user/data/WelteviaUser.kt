/*
 * Holds one user's account, membership and onboarding state as a Room row in the welteviaUsers
 * table, keyed by id. Only the constructor parameters without @Ignore become columns. The ignored
 * ones (error, experiments, config, referral, isStaff, sid, userProfile, connectedAccounts) live
 * only on the in-memory object and hold their null or false defaults after a read from the
 * database.
 */
package com.weltevia.android.features.common.room.user.data

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.weltevia.android.features.onboarding.model.ConnectedAccounts
import com.weltevia.android.features.onboarding.model.Experiment
import com.weltevia.android.features.onboarding.model.ReferralFlags
import com.weltevia.android.features.onboarding.model.UserConfig
import com.weltevia.android.features.onboarding.model.UserProfile

/**
 * Every persisted property is a var, so a row can be filled one property at a time after
 * construction. hasGoalConfig and onboardingQuestionnaireV3Shown are nullable columns, so a stored
 * null stays distinct from false.
 */
@Entity(tableName = "welteviaUsers")
data class WelteviaUser(
        @PrimaryKey var id: String,
        var email: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var avatar: String? = null,
        var secret: String? = null,
        var created: String? = null,
        var isActiveMember: Boolean = false,
        var workoutsFinished: Int? = null,
        var plan: String? = null,
        var source: String? = null,
        var expirationDate: String? = null,
        var hasLegacyAccess: Boolean = false,
        var androidAppVersion: String? = null,
        var membershipStatus: String? = null,
        var onboardingQuestionnaireShown: Boolean = false,
        var onboardingQuestionnaireV3Shown: Boolean? = null,
        var hasGoalConfig : Boolean? = false,
        @Ignore val error: String? = null,
        @Ignore val experiments: List<Experiment>? = null,
        @Ignore val config: UserConfig? = null,
        @Ignore var referral: ReferralFlags? = null,
        @Ignore var isStaff: Boolean? = false,
        @Ignore var sid: String? = null,
        @Ignore var userProfile: List<UserProfile>? = null,
        @Ignore var connectedAccounts: ConnectedAccounts? = null
) {
    // Blank user with an empty id and secret and no finished workouts.
    constructor() : this("", null, null, null, null, "", null, false, 0, null, null, null, false, null, null,
            false, false, false, null, null, null, null, false, null, null, null)
}
