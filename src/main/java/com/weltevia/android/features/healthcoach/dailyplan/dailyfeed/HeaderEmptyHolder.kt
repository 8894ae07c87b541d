/*
 * Shows an EmptyCard row with a title and a tappable action text. Its subtitle becomes the action
 * label, and a tap runs the onClick callback given at construction.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction

class HeaderEmptyHolder(itemView: View, val onClick: () -> Unit) : BaseFeedHolder<EmptyCard>(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title)
    private val action: TextView = itemView.findViewById(R.id.action)

    /**
     * The detail and action callbacks from the adapter are not used; the tap on action goes only
     * to onClick.
     */
    override fun bind(
        element: EmptyCard,
        onDetailsClick: (EmptyCard, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        title.text = element.title
        action.text = element.subtitle
        action.setOnClickListener {
            onClick()
        }
    }

}
