/*
 * Parcelable user tag entry; every field is optional and defaults to null.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserTagItem(
    val userId: String? = null,
    val start: Int? = null,
    val length: Int? = null,
    val tagName: String? = null
) : Parcelable
