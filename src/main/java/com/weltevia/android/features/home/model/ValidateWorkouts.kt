/*
 * Parcelable wrapper for a mutable list of strings, empty by default.
 */
package com.weltevia.android.features.home.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ValidateWorkouts(
    var data: List<String> = ArrayList()
) : Parcelable
