/*
 * getItemOffsets reserves a gap of width pixels to the right of an item, and onDraw paints that
 * gap in gray_020. Both skip the same positions: removed items and the last item.
 */
package com.weltevia.android.views.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.util.dpToPx

/**
 * A one-pixel vertical line between the items of a horizontal list; none after the last item.
 */
class SimpleHorizontalDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

  private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.gray_020) }
  /**
   * At least one pixel, even if 1 dp rounds down to zero.
   */
  private val width = maxOf(1, 1.dpToPx)

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    // Removed items (NO_POSITION) and the last adapter item get no gap.
    if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.right = width
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      val position = parent.getChildAdapterPosition(child)
      if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
      // The rectangle starts at the child's right edge, which is where the gap reserved by
      // getItemOffsets begins, and spans the child's height.
      val left = child.right.toFloat()
      c.drawRect(left, child.top.toFloat(), left + width, child.bottom.toFloat(), paint)
    }
  }
}
