/*
 * Converts the dimension resources to pixels once, in the constructor. On each call it then sets
 * an item's offsets from its adapter position and the list's orientation, which is read fresh
 * every time.
 */
package com.weltevia.android.views.recycler

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * [spacing] between neighbouring items (along the list's orientation), [top]/[bottom] on every item,
 * [start] before the first item and [end] after the last. All values are dimension resources; an
 * omitted one (0) means no space.
 */
class SpacesItemDecoration(resources: Resources,
                           @DimenRes spacing: Int,
                           @DimenRes top: Int = 0,
                           @DimenRes bottom: Int = 0,
                           @DimenRes start: Int = 0,
                           @DimenRes end: Int = 0) : RecyclerView.ItemDecoration() {

  private val spacing = resources.size(spacing)
  private val top = resources.size(top)
  private val bottom = resources.size(bottom)
  private val start = resources.size(start)
  private val end = resources.size(end)

  /**
   * Id 0 is skipped, because looking it up would throw Resources.NotFoundException.
   */
  private fun Resources.size(@DimenRes id: Int): Int = if (id == 0) 0 else getDimensionPixelSize(id)

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return
    val first = position == 0
    val last = position == state.itemCount - 1
    // Any layout manager that is not a LinearLayoutManager (the as? gives null) is treated as
    // vertical.
    val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
    if (horizontal) {
      // For example, three items with start 16, spacing 8 and end 16 get lefts 16, 8, 8 and rights
      // 0, 0, 16. A single item is both first and last, so it gets start and end.
      outRect.left = if (first) start else spacing
      outRect.right = if (last) end else 0
      outRect.top = top
      outRect.bottom = bottom
    } else {
      // Vertical lists add top and bottom to the first and last extras and leave left and right at
      // zero. The first item's top is start + top, and every other item's top is spacing + top.
      outRect.top = if (first) start + top else spacing + top
      outRect.bottom = if (last) end + bottom else bottom
    }
  }
}
