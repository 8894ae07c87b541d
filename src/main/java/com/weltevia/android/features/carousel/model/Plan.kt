package com.weltevia.android.features.carousel.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One plan of the carousel plans screen. cta and ctaFooter may hold pricing placeholders that
 * Utils.dynamicPricing fills from productId; selected marks the row chosen in the plans modal.
 */
@Parcelize
data class Plan(
    var productId: String? = null,
    var title: String? = null,
    var description: String? = null,
    var cta: String? = null,
    var ctaFooter: String? = null,
    var selected: Boolean = false
) : Parcelable
