/*
 * Mutable Parcelable home item holding an optional wall modal and a type string.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class HomeWall(
    var modal: HomeWallModal? = null,
    var type: String? = null
) : HomeItem, Parcelable
