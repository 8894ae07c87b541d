/*
 * Parcelable pairing of a question id with the answer strings listed for it.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShowIf(val questionId: String, val givenAnswers: List<String>) : Parcelable
