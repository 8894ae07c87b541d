package com.weltevia.android.features.profile.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One side of a snapshot stat card: a value under its title.
 */
@Parcelize
data class Container(val title: String?,
                     val value: Double?,
                     val icon: String? = null) : Parcelable
