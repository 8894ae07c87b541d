/*
 * Shows a home feed section as a nested vertical list that starts collapsed to limit entries
 * followed by a show-all marker. bind builds the visible list and installs a click listener. That
 * listener expands the list in place when the marker is tapped and passes every other click to the
 * caller's listener. Because limit lives on the holder, an expansion lasts across rebinds while
 * the item count stays the same.
 */
package com.weltevia.android.features.discover

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener

class WalledGardenListHolder(view: View, recyelerViewPool: RecyclerView.RecycledViewPool,
    onWorkoutClickListener: OnWorkoutClickListener,
    val styleManager: StyleManager, val analyticsProvider: AnalyticsProvider?,
    var walledGardenCollectionId: String?) : RecyclerView.ViewHolder(view) {

  private val list: RecyclerView = itemView.findViewById(R.id.home_view_list)
  private val adapter = DiscoverAdapter(recyelerViewPool, styleManager, onWorkoutClickListener)
  /**
   * Number of entries shown while collapsed; it is raised to the full size once the section is
   * expanded.
   */
  var limit = 4

  init {
    list.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
    list.setHasFixedSize(true)
    if (analyticsProvider != null) {
      adapter.setAnalyticsProvider(analyticsProvider)
    }
    list.adapter = adapter
  }

  fun bind(item: HomeFeed, listener: OnItemClickListener<Any>) {

    val items = item.items
    if (items != null) {

      // Collapsed: show only the first items followed by a "show all" entry
      if (limit < items.size) {

        // For example, 6 items with limit 4 give the first 4 plus the marker, 5 rows in all. The
        // add goes through the subList view into the toMutableList copy, so item.items is not
        // changed.
        val newItems = items.toMutableList<HomeItem>().subList(0, limit)
        newItems.add(WalledGardenShowAll())
        adapter.setItems(newItems, {false}, walledGardenCollectionId)
        analyticsProvider?.track(ES.s_wall_collection)
      } else {
        // When limit >= size, as with 4 items or after an expansion, the full list is shown with
        // no marker.
        adapter.setItems(items, {false}, walledGardenCollectionId)
      }

      adapter.notifyDataSetChanged()

      // A new listener is set on each bind, so the closure captures the items from that bind.
      adapter.setListener(object: OnItemClickListener<Any> {
        override fun onItemClicked(item: Any?) {
          when (item) {
            is WalledGardenShowAll -> {
              analyticsProvider?.track(ES.t_wall_expand)
              limit = items.size
              adapter.setItems(items, {false}, walledGardenCollectionId)
              adapter.notifyDataSetChanged()
            }
            else -> {
              listener.onItemClicked(item)
            }
          }
        }
      })
    }

  }

  /**
   * Releases listeners through the inner adapter; the next bind installs a fresh one.
   */
  fun cleanUp() {
    adapter.clearListeners()
  }

}
