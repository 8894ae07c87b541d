/*
 * Row holder that shows a feed's items in a horizontal RecyclerView, backed by its own
 * DiscoverAdapter that draws on the shared view pool. bind pushes the items and the click listener
 * into that adapter, and cleanUp clears the adapter's listeners once the row is done with.
 */
package com.weltevia.android.features.discover

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.views.recycler.SpacesItemDecoration

class HorizontalListHolder(view: View, recyelerViewPool: RecyclerView.RecycledViewPool, val isWalledGarden: (()-> Boolean), val styleManager: StyleManager, onWorkoutClickListener: OnWorkoutClickListener) : RecyclerView.ViewHolder(view) {

    private val list:RecyclerView = itemView.findViewById(R.id.home_view_list)
    private val adapter = DiscoverAdapter(recyelerViewPool, styleManager, onWorkoutClickListener)

    init {
        list.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter's
        // contents.
        list.setHasFixedSize(true)
        list.addItemDecoration(SpacesItemDecoration(view.resources, R.dimen.home_feed_horizontal_list_item_spacing, R.dimen.home_feed_horizontal_list_item_top_margin, R.dimen.home_feed_horizontal_list_item_bottom_margin,R.dimen.margin_start_end, R.dimen.margin_start_end))
        list.adapter = adapter
    }

    fun bind(feed: HomeFeed, listener: OnItemClickListener<Any>) {
        // A feed with null items leaves the adapter showing whatever an earlier bind gave it,
        // listener included.
        if(feed.items != null){
            adapter.setItems(feed.items!!,isWalledGarden)
            adapter.notifyDataSetChanged()
            adapter.setListener(listener)
        }
    }

    fun cleanUp(){
        adapter.clearListeners()
    }

}
