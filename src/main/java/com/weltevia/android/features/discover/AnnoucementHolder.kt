package com.weltevia.android.features.discover

import android.view.View

/**
 * An announcement of the home feed; it is never dimmed by the walled garden.
 */
class AnnoucementHolder(view: View) : StandardViewHolder(view, { false })
