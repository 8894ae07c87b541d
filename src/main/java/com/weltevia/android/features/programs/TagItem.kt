/*
 * Parcelable data for one tag row: optional text and optional styled icon.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TagItem(
        val text: String? = null,
        val styledIcon: StyledIcon? = null
) : Parcelable
