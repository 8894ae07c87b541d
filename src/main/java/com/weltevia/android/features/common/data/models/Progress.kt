/*
 * Parcelable holder for an optional progress label and completion value, both null by default.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Progress(
        val text: String? = null,
        val completion: Float? = null
) : Parcelable
