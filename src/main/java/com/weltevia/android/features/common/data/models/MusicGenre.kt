/*
 * Parcelable music genre with a mutable id that defaults to empty and an optional name.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MusicGenre(
    var id: String = "",
    var name: String? = null
) : Parcelable
