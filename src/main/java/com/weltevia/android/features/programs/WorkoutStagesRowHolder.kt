/*
 * Binds one horizontally scrolling row of workout stages inside a parent list. The constructor
 * sets up the layout manager, shared view pool and adapter once. Each bind swaps in the stages and
 * click listener, restores the row's saved scroll position, and reports a fresh saved state to
 * stateListener whenever scrolling comes to rest.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.weltevia.android.R
import com.weltevia.android.listener.OnItemClickListener

class WorkoutStagesRowHolder(itemView: View,
                             itemViewPool: RecyclerView.RecycledViewPool,
                             private var stateListener: ((state: Parcelable?) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.program_detail_stages_tabs)
    private val rowLayoutManager = LinearLayoutManager(
        itemView.context,
        RecyclerView.HORIZONTAL,
        false
    )
    private val stagesAdapter = ProgramDetailsWorkoutStagesAdapter()

    init {
        // Lays out five stage items ahead when this row is prefetched during the parent list's
        // scrolling.
        rowLayoutManager.initialPrefetchItemCount = 5
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = rowLayoutManager
        // Rows share one pool, so stage views that scroll out of one row can be reused by another.
        recyclerView.setRecycledViewPool(itemViewPool)
        recyclerView.adapter = stagesAdapter
        recyclerView.setHasFixedSize(true)
    }

    fun bind(rowItem: WorkoutStagesRowItem,
             listener: OnItemClickListener<Any>,
             viewState: Parcelable?) {
        stagesAdapter.setItems(rowItem.stages)
        stagesAdapter.setListener(listener)
        // A null state leaves the layout manager at whatever position it already has.
        viewState?.apply { rowLayoutManager.onRestoreInstanceState(this) }
        // The holder is bound many times, so old listeners are removed first; otherwise each bind
        // would add another one and report the state repeatedly.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                 // Saving only once scrolling stops avoids reporting a state on every frame of a
                 // drag or fling.
                 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                     val rv: Parcelable? = rowLayoutManager.onSaveInstanceState()
                     if (rv != null) {
                         stateListener?.invoke(rv)
                     }
                 }
            }
        })
    }

    fun cleanUp() {

    }
}
