/*
 * Shows an external-workout entry in the daily plan. It first runs the shared plan-item binding,
 * then reuses a FeedOtherContentHolder on the same item view to fill in the workout card from the
 * item's nested content. Actions from that card are passed on with the outer plan item, and detail
 * clicks from the card are ignored.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.listener.OnWorkoutClickListener

class ExternalWorkoutPlanItemHolder(itemView: View, listener: OnWorkoutClickListener) :
  FeedPlanItemHolder(itemView, listener) {
  private val workoutCardViewHolder = FeedOtherContentHolder(itemView)

  override fun bind(
    element: FeedPlanItem,
    onDetailsClick: (FeedPlanItem, RecyclerView.ViewHolder) -> Unit,
    onActionClick: (HcCtaAction, FeedElement) -> Unit
  ) {
    super.bind(element, onDetailsClick, onActionClick)
    // When the nested content is null, only the base binding runs and the card part is left as it
    // is.
    element.content.content?.let {
      workoutCardViewHolder.bind(
          FeedOtherExternalWorkoutItem(it),
          { model, view -> },
          { action, feedElement ->
            onActionClick(action, element)
          }
      )
    }
  }
}
