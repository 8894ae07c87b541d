/*
 * Parcelable home item carrying a mutable list of slides and an optional auto-play flag.
 */
package com.weltevia.android.features.discover

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeSpotlight(
        var autoPlay: Boolean? = null,
        var slides: MutableList<HomeView>? = null
) : HomeItem
