/*
 * Mutable Parcelable wall modal text (name, title, subtitle and cta string), all nullable, which
 * is also usable as a HomeItem.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class HomeWallModal(
    var name: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var cta: String? = null
) : HomeItem, Parcelable
