/*
 * A Parcelable title and value pair, both optional; DetailsAdapter shows one per row.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Details(var title: String? = null, var value: String? = null) : Parcelable
