/*
 * Holds one experiment assignment, with its ids, variation name and a group-challenges flag, and
 * parcels the constructor fields so it can pass between Android components.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GroupChallengesExperiment(
    override val experimentId: Int,
    override val variationId: Int,
    override var variationName: String = "",
    val showGroupChallenges: Boolean
) : Experiment(), Parcelable {

    companion object {
        const val SHOW_GROUP_CHALLENGES = "showGroupChallenges"
    }

    override val name: String = "GroupChallengesExperiment"
    /**
     * Properties in the class body are outside the constructor, so Parcelize and the data-class
     * equals skip them. id reads name, so name must be declared first.
     */
    override val id: String = this.name
}
