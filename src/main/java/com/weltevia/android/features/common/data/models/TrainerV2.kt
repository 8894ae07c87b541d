/*
 * Holds a cleaned, mutable Parcelable form of a trainer with a header image, where only id is
 * non-null.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TrainerV2(
        var id: String = "",
        var displayName: String? = null,
        var subtitle: String? = null,
        var headerImageUrl: String? = null,
        var videoUrl: String? = null
) : Parcelable
