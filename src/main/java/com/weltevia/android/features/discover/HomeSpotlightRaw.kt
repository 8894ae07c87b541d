/*
 * Maps a raw spotlight into a HomeSpotlight, converting each slide with sanitizeSpotlight.
 */
package com.weltevia.android.features.discover

import com.weltevia.android.features.common.data.RawData

data class HomeSpotlightRaw(var autoPlay: Boolean? = null,
                            var slides: MutableList<HomeViewRaw>? = null) : RawData<HomeSpotlight> {
    /**
     * Slides for which sanitizeSpotlight returns null are dropped, so the result may hold fewer
     * slides; a null list stays null.
     */
    override fun sanitize(): HomeSpotlight =
            HomeSpotlight(autoPlay,
                    slides?.mapNotNull { it.sanitizeSpotlight() }?.toMutableList())
}
