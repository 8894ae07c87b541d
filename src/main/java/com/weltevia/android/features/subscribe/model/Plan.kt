package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * productId and cta have no defaults and cannot be null, so every Plan must supply both.
 */
@Parcelize data class Plan(
    var isSelected: Boolean = false,
    var backgroundColor: String? = null,
    var backgroundOpacity: Float? = null,
    var borderColor: String? = null,
    var productId: String,
    var cta: Cta,
    var title: TextWithColor? = null,
    var priceLabel: TextWithColor? = null,
    var topCaption: TextWithColor? = null,
    var subtitles: List<TextWithColor>? = null
) : Parcelable
