/*
 * Parcelable model for the program details header, holding only an optional background.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable
import com.weltevia.android.features.common.data.models.Background
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProgramHeader(
    val background: Background?
) : Parcelable
