/*
 * Parcelable program section with a required title and optional caption, subtitle and description
 * texts.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Description(val topCaption: String? = null, val title: String,
                       val subtitle: String? = null, val description: String? = null): Parcelable, ProgramSection
