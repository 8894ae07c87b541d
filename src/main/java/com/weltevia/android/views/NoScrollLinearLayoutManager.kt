package com.weltevia.android.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list that does not scroll by itself, for a list laid out in full inside a scrolling
 * screen.
 */
class NoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

  override fun canScrollVertically(): Boolean = false
}
