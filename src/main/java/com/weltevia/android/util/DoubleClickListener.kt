/*
 * Splits clicks into single and double clicks. A click less than 300 ms after the previous one
 * calls onDoubleClick; any other click calls onSingleClick.
 */
package com.weltevia.android.util

import android.view.View

abstract class DoubleClickListener: View.OnClickListener {

	companion object {

		private val DOUBLE_CLICK_TIME_DELTA: Long = 300L
	}

	private var lastClickTime: Long = 0L

	override fun onClick(v: View) {

		val clickTime: Long = System.currentTimeMillis()
		if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
			onDoubleClick(v)
		} else {
			onSingleClick(v)
		}
		// This is updated on every click, so a quick third click also counts as a double click.
		lastClickTime = clickTime
	}

	abstract fun onDoubleClick(v: View)

	abstract fun onSingleClick(v: View)
}
