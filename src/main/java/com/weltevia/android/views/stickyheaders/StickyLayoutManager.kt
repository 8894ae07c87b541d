package com.weltevia.android.views.stickyheaders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.views.stickyheaders.exposed.StickyHeader
import com.weltevia.android.views.stickyheaders.exposed.StickyHeaderHandler

/**
 * A vertical list that keeps the last header it scrolled past (an entry of the handler's data that
 * is a [StickyHeader]) pinned at its top, until the next header pushes it away. The pinned copy is a
 * view holder of the list's own adapter, placed over the list in its parent, which must be a
 * FrameLayout (or another layout that lets children overlap); in other parents no header is pinned.
 */
class StickyLayoutManager(context: Context, private val headerHandler: StickyHeaderHandler)
  : LinearLayoutManager(context) {

  private var recyclerView: RecyclerView? = null
  private var sticky: RecyclerView.ViewHolder? = null
  private var stickyPosition = RecyclerView.NO_POSITION

  override fun onAttachedToWindow(view: RecyclerView) {
    super.onAttachedToWindow(view)
    recyclerView = view
  }

  override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
    super.onDetachedFromWindow(view, recycler)
    removeSticky()
    recyclerView = null
  }

  override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
    super.onLayoutChildren(recycler, state)
    // The pinned copy is rebound after every layout, so a changed header shows its new content.
    stickyPosition = RecyclerView.NO_POSITION
    recyclerView?.post { updateSticky() }
  }

  override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
    val scrolled = super.scrollVerticallyBy(dy, recycler, state)
    if (scrolled != 0) updateSticky()
    return scrolled
  }

  private fun isHeader(position: Int) = headerHandler.adapterData.getOrNull(position) is StickyHeader

  private fun updateSticky() {
    val list = recyclerView ?: return
    val parent = list.parent as? FrameLayout
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
    val first = findFirstVisibleItemPosition()
    if (parent == null || adapter == null || first == RecyclerView.NO_POSITION) {
      removeSticky()
      return
    }
    val headerPosition = (first downTo 0).firstOrNull { isHeader(it) }
    val headerRow = headerPosition?.let { findViewByPosition(it) }
    // Nothing is pinned before the first header, nor while the header's own row is still fully shown.
    if (headerPosition == null || (headerRow != null && headerRow.top >= 0)) {
      removeSticky()
      return
    }
    val viewType = adapter.getItemViewType(headerPosition)
    var holder = sticky
    if (holder == null || holder.itemViewType != viewType) {
      removeSticky()
      holder = adapter.createViewHolder(list, viewType)
      parent.addView(holder.itemView, FrameLayout.LayoutParams(list.width, ViewGroup.LayoutParams.WRAP_CONTENT))
      sticky = holder
    }
    if (stickyPosition != headerPosition) {
      adapter.bindViewHolder(holder, headerPosition)
      stickyPosition = headerPosition
    }
    val view = holder.itemView
    view.visibility = View.VISIBLE
    view.translationX = list.left.toFloat()
    // The next header's row pushes the pinned one up as it reaches it.
    val nextRow = ((headerPosition + 1)..findLastVisibleItemPosition()).firstOrNull { isHeader(it) }
        ?.let { findViewByPosition(it) }
    val push = if (nextRow != null && view.height > 0) minOf(0, nextRow.top - view.height) else 0
    view.translationY = (list.top + push).toFloat()
  }

  private fun removeSticky() {
    sticky?.let { (it.itemView.parent as? ViewGroup)?.removeView(it.itemView) }
    sticky = null
    stickyPosition = RecyclerView.NO_POSITION
  }
}
