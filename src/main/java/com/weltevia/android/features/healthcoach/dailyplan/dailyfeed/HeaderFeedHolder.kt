/*
 * Shows a FeedHeader row by copying its title and subtitle into two text views.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction

class HeaderFeedHolder(itemView: View) : BaseFeedHolder<FeedHeader>(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle)

    /**
     * Both click callbacks are ignored, so binding sets no listeners and the row only displays
     * text.
     */
    override fun bind(
        element: FeedHeader,
        onDetailsClick: (FeedHeader, RecyclerView.ViewHolder) -> Unit,
        onActionClick: (HcCtaAction, FeedElement) -> Unit
    ) {
        title.text = element.title
        subtitle.text = element.subtitle
    }

}
