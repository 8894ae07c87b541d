package com.weltevia.android.features.carousel.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Answer of v4/user/subscriptionScreen/carouselPlans: what the paywall shows and how it behaves.
 */
@Parcelize
data class CarouselPlans(
    var viewData: ViewData? = null,
    var viewConfig: ViewConfig? = null
) : Parcelable
