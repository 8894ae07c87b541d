/*
 * Parcelable screen model holding a view type string and three optional sections, all nullable,
 * mutable and defaulting to null.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class SubscribeScreen(
        var viewType: String? = null,
        var modular: Modular? = null,
        var interstitial: Interstitial? = null,
        var details: Details? = null
) : Parcelable
