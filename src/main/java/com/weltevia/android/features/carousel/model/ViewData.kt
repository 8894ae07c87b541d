/*
 * Parcelable bundle of nullable text, image and list fields, each defaulting to null, so any
 * subset can be built.
 */
package com.weltevia.android.features.carousel.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes the parcel code, so Subtitle and Plan elements must be types it can write.
 */
@Parcelize
data class ViewData(
    var topCaption: String? = null,
    var title: String? = null,
    var description: String? = null,
    var backgroundImage: String? = null,
    var subtitles: List<Subtitle>? = null,
    var finePrintText: String? = null,
    var modalCta: String? = null,
    var modalTitle: String? = null,
    var plans: List<Plan>? = null
) : Parcelable
