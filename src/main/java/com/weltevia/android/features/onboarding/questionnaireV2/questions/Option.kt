/*
 * Pairs an answer with a changeable selected flag. It is Parcelable so an array of options can go
 * into fragment arguments.
 */
package com.weltevia.android.features.onboarding.questionnaireV2.questions

import android.os.Parcelable

import com.weltevia.android.features.onboarding.questionnaireV2.AnswerItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Option(
        val answer: AnswerItem,
        var selected: Boolean
) : Parcelable
