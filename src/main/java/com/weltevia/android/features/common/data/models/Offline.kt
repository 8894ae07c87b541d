/*
 * Parcelable offline storage record holding a folder, name, bucket and extension list, all
 * nullable with null defaults.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Offline(
    val folder: String? = null,
    val name: String? = null,
    val bucket: String? = null,
    val extension: List<String>? = null
) : Parcelable
