/*
 * Shows a spotlight's slides as a horizontal carousel that pages one slide at a time and wraps
 * around. The holder owns an inner RecyclerView with a DiscoverAdapter in infinite mode, a zooming
 * horizontal layout manager and a PagerSnapHelper. bind loads the slides and jumps to a far
 * position that lines up with slide zero. It then snaps and fades the list in on a later turn of
 * the message queue. A scroll listener made on each bind logs a module-swipe event when a user
 * drag comes to rest.
 */
package com.weltevia.android.features.discover

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.snapImmediately
import com.weltevia.android.views.CenterZoomLayoutManager
import com.segment.analytics.Properties

class SpotlightHolder(
    view: View,
    sharedRecyclerPool: RecyclerView.RecycledViewPool,
    val isWalledGarden: () -> Boolean,
    val styleManager: StyleManager
) : RecyclerView.ViewHolder(view) {

    private val list: RecyclerView = itemView.findViewById(R.id.home_view_list)
    private val adapter = DiscoverAdapter(sharedRecyclerPool, styleManager)

    private val snapHelper = PagerSnapHelper()
    private val layoutManager: LinearLayoutManager = CenterZoomLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Only a user drag sets this, and idle clears it, so scrollToPosition calls and snaps, which
     * never enter the dragging state, log nothing.
     */
    private var hasStarted = false

    /**
     * Kept so the next bind can detach this listener; without it, each rebind would add another
     * listener that logs with stale slides.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        adapter.setInfinite(true)
        list.setHasFixedSize(true)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.alpha = 0f

        snapHelper.attachToRecyclerView(list)
    }

    fun bind(spotlight: HomeSpotlight, listener: OnItemClickListener<Any>, analyticsProvider: AnalyticsProvider) {
        // A null slide list leaves the adapter, its listener and the scroll listener from the
        // previous bind in place.
        spotlight.slides?.let { slides ->
            // Infinite mode takes positions modulo slides.size, so an empty list can't wrap around.
            adapter.setInfinite(slides.isNotEmpty())
            adapter.setItems(slides, isWalledGarden)
            adapter.notifyDataSetChanged()
            adapter.setListener(listener)
            list.alpha = 0f
            // Start near the middle of the infinite list, aligned to the first slide
            if (slides.isNotEmpty()) {
                // Subtracting the remainder makes the position a multiple of slides.size: with 4
                // slides, 1073741823 % 4 is 3, so the list starts at 1073741820, which maps to
                // slide 0.
                list.scrollToPosition(1073741823 - 1073741823 % slides.size)
            }

            // Posted so the snap and fade run after the scroll above has been laid out; alpha
            // stays 0 until then, which hides the jump.
            list.post(object: Runnable {
                override fun run() {
                    snapHelper.snapImmediately(list, layoutManager)
                    list.animate().alpha(1f).setDuration(100).start()
                }
            })

            scrollListener?.let { list.removeOnScrollListener(it) }
            val swipeListener = object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (!hasStarted && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hasStarted = true
                    }

                    if (hasStarted && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        hasStarted = false

                        // The item after the first visible one is taken as the settled slide: with
                        // 4 slides and first visible 1073741820, this is 1073741821 % 4 = 1.
                        val position = (layoutManager.findFirstVisibleItemPosition() + 1) % slides.size
                        val loggingContext = slides[position].loggingContext

                        if (loggingContext != null) {
                            val properties = Properties()
                            properties.putAll(loggingContext)

                            analyticsProvider.track("module-swipe", properties)
                        }
                    }
                }
            }
            scrollListener = swipeListener
            list.addOnScrollListener(swipeListener)
        }
    }

    fun cleanUp() {
        adapter.clearListeners()
    }
}
