/*
 * Row for the show-all marker: tapping its button hands the marker item to the listener, which
 * WalledGardenListHolder uses to expand the section.
 */
package com.weltevia.android.features.discover

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener

class WalledGardenShowAllHolder(view: View) : RecyclerView.ViewHolder(view) {

  private val showAll: AppCompatTextView = itemView.findViewById(R.id.show_all_button)

  fun bind(item: WalledGardenShowAll, listener: OnItemClickListener<Any>) {
    showAll.setOnClickListener { listener.onItemClicked(item) }
  }
}
