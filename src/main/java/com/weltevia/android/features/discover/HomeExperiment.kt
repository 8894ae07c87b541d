/*
 * Parcelable experiment assignment record with nullable string fields.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The properties are var, so equals and hashCode change when they are mutated.
 */
@Parcelize
data class HomeExperiment(
    var experimentId: String? = null,
    var variationId: String? = null,
    var androidAppVersion: String? = null
) : Parcelable
