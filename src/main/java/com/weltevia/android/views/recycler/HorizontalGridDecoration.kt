package com.weltevia.android.views.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontally scrolling grid of [rows] rows (filled column by column): [edge] pixels
 * before the first and after the last column, [spacing] pixels between columns and between rows.
 */
class HorizontalGridDecoration(private val edge: Int,
                               private val spacing: Int,
                               private val rows: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return
    val column = position / rows
    val lastColumn = (state.itemCount - 1) / rows
    outRect.left = if (column == 0) edge else spacing
    outRect.right = if (column == lastColumn) edge else 0
    outRect.top = if (position % rows == 0) 0 else spacing
  }
}
