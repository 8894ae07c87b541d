/*
 * Mutable, Parcelable home item pairing an optional title with an optional nudge, both null by
 * default.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class HomeTitle(
    var title: String? = null,
    var nudge: HomeNudge? = null
) : HomeItem, Parcelable
