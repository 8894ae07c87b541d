package com.weltevia.android.features.recommendations

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The picture and title shown above a list of recommended workouts.
 */
@Parcelize
data class Header(val image: String?, val title: String?) : Parcelable
