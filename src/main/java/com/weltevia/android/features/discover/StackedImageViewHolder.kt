/*
 * A StandardViewHolder that is always sized to 40% of the screen width and tints its background
 * with the categories colour when not in walled-garden mode.
 */
package com.weltevia.android.features.discover

import android.view.View

import androidx.core.content.ContextCompat

import com.weltevia.android.R
import com.weltevia.android.util.tintIt

class StackedImageViewHolder(
    private val view: View,
    isWalledGarden: () -> Boolean
) : StandardViewHolder(view, isWalledGarden, 0.4f) {

    override fun applyFilters() {
        background.tintIt(ContextCompat.getColor(view.context, R.color.categories_tint))
    }
}
