package com.weltevia.android.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A horizontal list whose items shrink as they move away from the centre: the centred item is at
 * full size and an item one list-width away at [1 - SHRINK].
 */
class CenterZoomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
  : LinearLayoutManager(context, orientation, reverseLayout) {

  override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
    super.onLayoutChildren(recycler, state)
    scaleChildren()
  }

  override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
    val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
    scaleChildren()
    return scrolled
  }

  private fun scaleChildren() {
    if (orientation != HORIZONTAL || width == 0) return
    val midpoint = width / 2f
    val maxDistance = width.toFloat()
    for (i in 0 until childCount) {
      val child = getChildAt(i) ?: continue
      val childMidpoint = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
      val distance = min(maxDistance, abs(midpoint - childMidpoint))
      val scale = 1f - SHRINK * distance / maxDistance
      child.scaleX = scale
      child.scaleY = scale
    }
  }

  companion object {
    private const val SHRINK = 0.15f
  }
}
