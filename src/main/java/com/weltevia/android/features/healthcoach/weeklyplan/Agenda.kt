/*
 * Parcelable model of a weekly plan agenda: texts, call-to-action labels, details and routines,
 * all optional.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Agenda(var title: String? = null, var description: String? = null, var editCta: String? = null,
                  var continueCta: String? = null, var details: List<Details>? = null,
                  var agenda: List<Routine>? = null) : Parcelable
