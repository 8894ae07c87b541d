/*
 * Parcelable plan model whose productId and cta must be supplied, while every other field defaults
 * to null or false.
 */
package com.weltevia.android.features.subscribe.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * isSelected and the string colors are vars that can change after construction; opacity and the
 * TextWithColor fields are fixed.
 */
@Parcelize data class Plan(
    var isSelected: Boolean = false,
    var backgroundColor: String? = null,
    val backgroundOpacity: Float? = null,
    var borderColor: String? = null,
    var productId: String,
    var cta: Cta,
    val title: TextWithColor? = null,
    val priceLabel: TextWithColor? = null,
    val topCaption: TextWithColor? = null,
    val subtitles: List<TextWithColor>? = null
) : Parcelable
