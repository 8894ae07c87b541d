/*
 * Parcelable text with an optional Highlight, produced by TextHighlightRaw.sanitize; text is
 * required, highlight defaults to null.
 */
package com.weltevia.android.features.community.profile

import android.os.Parcelable
import com.weltevia.android.features.profile.workoutHistory.Highlight
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TextHighlight(
  var text: String,
  var highlight: Highlight? = null
) : Parcelable
