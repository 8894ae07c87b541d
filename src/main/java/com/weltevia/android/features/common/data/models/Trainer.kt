/*
 * Holds a cleaned trainer profile that can be passed between Android components as a Parcelable.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Every property is mutable and defaults to an empty id and null text fields.
 */
@Parcelize
data class Trainer(
        var id: String = "",
        var name: String? = null,
        var headshot: String? = null,
        var bodyshot: String? = null,
        var bio: String? = null,
        var key: String? = null,
        var bioBackground: String? = null,
        var displayName: String? = null,
        var subtitle: String? = null,
        var videoUrl: String? = null
) : Parcelable
