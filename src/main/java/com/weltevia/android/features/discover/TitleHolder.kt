/*
 * Binds a section header whose optional nudge shows its call-to-action text and reports a click
 * with the whole title item.
 */
package com.weltevia.android.features.discover

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.getVisibility

class TitleHolder(view: View): RecyclerView.ViewHolder(view) {

    private val title: AppCompatTextView = itemView.findViewById(R.id.home_title_text)
    private val nudge: AppCompatTextView = itemView.findViewById(R.id.home_title_nudge)

    fun bind(item: HomeTitle, listener: OnItemClickListener<Any>) {
        title.text = item.title

        item.nudge?.let {
            nudge.text = it.cta

            nudge.setOnClickListener {
                listener.onItemClicked(item)
            }

            nudge.visibility = true.getVisibility()
        } ?: run {
            nudge.visibility = false.getVisibility()
        }
    }
}
