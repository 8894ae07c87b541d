/*
 * Holds the optional name and photo questions for profile setup, and is Parcelable so it can be
 * passed in a Bundle.
 */
package com.weltevia.android.features.community.profile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfilePrompt(
    var namePrompt: QuestionPrompt? = null,
    var photoPrompt: QuestionPrompt? = null
) : Parcelable
