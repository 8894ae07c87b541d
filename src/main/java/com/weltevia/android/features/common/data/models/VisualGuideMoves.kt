/*
 * Parcelable wrapper that carries a list of visual guide moves.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VisualGuideMoves(
    val moves: List<VisualGuideMove>
) : Parcelable
