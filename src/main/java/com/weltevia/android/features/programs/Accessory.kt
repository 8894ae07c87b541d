/*
 * Parcelable accessory entry with optional text and an optional icon string.
 */
package com.weltevia.android.features.programs

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Accessory(val text: String?, val icon: String?): Parcelable
