/*
 * Item decoration that reserves a gap below every row except the last and paints a gray rectangle
 * into it, spanning the list's width inside its horizontal padding.
 */
package com.weltevia.android.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R

/**
 * A one-pixel line between the rows of a vertical list; none below the last row.
 */
class DividerItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

  private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.gray_020) }
  /**
   * At least one pixel, even where 1.dpToPx rounds to zero.
   */
  private val height = maxOf(1, 1.dpToPx)

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = height
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      val position = parent.getChildAdapterPosition(child)
      // Skips rows being removed (NO_POSITION) and the adapter's last item, matching the offsets
      // set in getItemOffsets.
      if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
      val top = child.bottom.toFloat()
      c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
    }
  }
}
