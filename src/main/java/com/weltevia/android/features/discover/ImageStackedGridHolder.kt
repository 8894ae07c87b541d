/*
 * Row holder that lays a feed's items out in a two-row horizontal grid through its own
 * DiscoverAdapter on the shared view pool. bind loads the items and wraps the click listener, and
 * cleanUp clears the adapter's listeners.
 */
package com.weltevia.android.features.discover

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.views.recycler.HorizontalGridDecoration

class ImageStackedGridHolder(view: View, recyelerViewPool: RecyclerView.RecycledViewPool, styleManager: StyleManager, onWorkoutClickListener: OnWorkoutClickListener, val isWalledGarden: (()-> Boolean)) : RecyclerView.ViewHolder(view) {

    private val grid: RecyclerView = itemView.findViewById(R.id.home_view_list)
    private val adapter = DiscoverAdapter(recyelerViewPool, styleManager,onWorkoutClickListener)

    init {
        grid.layoutManager = GridLayoutManager(view.context, 2, GridLayoutManager.HORIZONTAL, false)
        grid.setHasFixedSize(true)
        grid.adapter = this.adapter
        // The start/end margin and grid padding are read as floats and truncated to whole pixels,
        // and the 2 matches the grid's span count.
        grid.addItemDecoration(HorizontalGridDecoration(view.context.resources.getDimension(R.dimen.margin_start_end).toInt(), view.context.resources.getDimension(R.dimen.padding_horizontal_grid).toInt(), 2))
    }

    fun bind(item: HomeFeed, listener: OnItemClickListener<Any>) {
        // Null items skip the whole update, keeping the previous items and listener.
        if(item.items != null){
            adapter.setItems(item.items!!,isWalledGarden)
            adapter.notifyDataSetChanged()
            // The wrapper forwards every click unchanged to the given listener.
            adapter.setListener(object: OnItemClickListener<Any>{
                override fun onItemClicked(`object`: Any) {
                    listener.onItemClicked(`object`)
                }
            })
            
        }
    }

    fun cleanUp(){
        adapter.clearListeners()
    }

}
