package com.weltevia.android.listener

import com.weltevia.android.features.common.data.models.WorkoutClass

/**
 * Passes a card's actions on to [itemClickListener]; a bookmark tap first reports the card's
 * [position] through [favSelected].
 */
class ActionWorkoutClickListener(private val itemClickListener: OnWorkoutClickListener,
                                 private val position: Int,
                                 private val favSelected: (Int) -> Unit) : OnWorkoutClickListener {

  override fun onClassClicked(item: WorkoutClass) = itemClickListener.onClassClicked(item)

  override fun onStartClicked(item: WorkoutClass) = itemClickListener.onStartClicked(item)

  override fun onBookmark(item: WorkoutClass) {
    favSelected(position)
    itemClickListener.onBookmark(item)
  }
}
