package com.weltevia.android.features.discover

import android.view.View

/**
 * A home view whose texts sit at the bottom left of its image (the layout places them).
 */
class BottomLeftViewHolder(view: View, isWalledGarden: () -> Boolean) : StandardViewHolder(view, isWalledGarden)
