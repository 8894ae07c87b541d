/*
 * Parcelable holder for a nudge's text, colours and icon, all of them nullable strings.
 */
package com.weltevia.android.features.discover

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Nudge(var text: String? = null,
                 var textColor: String? = null,
                 var backgroundColor: String? = null,
                 var icon: String? = null): Parcelable
