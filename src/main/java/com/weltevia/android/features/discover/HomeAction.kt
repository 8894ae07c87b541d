/*
 * Parcelable action made of a type string and an object id, both null by default.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeAction(
    val type: String? = null,
    val objectId: String? = null
) : Parcelable
