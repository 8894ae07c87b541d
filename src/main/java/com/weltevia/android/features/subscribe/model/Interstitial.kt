/*
 * Holds an interstitial's images, texts and call-to-action product id as a value that can travel
 * in a Parcel.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable and defaults to null, so an empty instance is valid.
 */
@Parcelize
data class Interstitial(
    var backgroundImg: String? = null,
    var foregroundImg: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var sellingPoint: String? = null,
    var cta: String? = null,
    var ctaProductId: String? = null,
    var redirectText: String? = null
) : Parcelable
