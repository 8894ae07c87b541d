/*
 * Models a challenge-overview card with a title, subtitle and list of workouts, which it exposes
 * as nested child items.
 */
package com.weltevia.android.features.challenges.details

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class Stage(
    override val cardType: ChallengeBaseCardView.Type = ChallengeBaseCardView.Type.CHALLENGE_OVERVIEW,
    val subtitle: String,
    val title: String,
    val workouts: List<Workout>
) : ChallengeBaseCardView(), CompositeViewModel {

    override fun getItems(): List<ViewModel> {
        // Returns a fresh copy on each call, so changing the result never alters workouts.
        return this.workouts.toMutableList()
    }
}
