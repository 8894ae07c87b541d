/*
 * A titled section that the adapter renders as a composite, with each stage as a child view model.
 */
package com.weltevia.android.features.challenges.details

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class ChallengeOverviewSection(val title: String, val stages: List<Stage>) :
    CompositeViewModel {
  /**
   * Builds a new mutable copy of stages on each call, so changes to the result leave stages
   * unchanged.
   */
  override fun getItems(): MutableList<out ViewModel> = stages.toMutableList()
}
