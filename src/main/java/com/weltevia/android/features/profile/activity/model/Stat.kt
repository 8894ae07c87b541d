/*
 * Holds one activity statistic as a mutable Parcelable value; name is required, type may be null,
 * and every numeric measure defaults to zero.
 */
package com.weltevia.android.features.profile.activity.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Stat(var name: String,
                var type: String?,
                var calories: Double = 0.0,
                var seconds: Double = 0.0,
                var distance: Double = 0.0,
                var amount: Double = 0.0) : Parcelable
