package com.weltevia.android.features.profile.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The short note shown on a stat card.
 */
@Parcelize
data class CardNudge(val text: String,
                     val textColor: String? = null,
                     val backgroundColor: String? = null,
                     val icon: String? = null) : Parcelable
