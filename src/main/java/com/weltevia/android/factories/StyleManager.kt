package com.weltevia.android.factories

import com.weltevia.android.views.ButtonStyle

/**
 * loadStyles may replace the current play button style, so read it each time it is needed.
 */
interface StyleManager {
    /**
     * Retrieves new styles from the API and caches those locally.
     */
    fun loadStyles()

    /**
     * Clean up
     */
    fun clean()

    /**
     * A button style for a workout's main action (ie. "Start Workout"/"Werk it")
     */
    val playButtonStyle: ButtonStyle
}
