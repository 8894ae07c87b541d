/*
 * Parcelable prompt built by QuestionPromptRaw.sanitize, which leaves isPhotoPick false.
 */
package com.weltevia.android.features.community.profile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * primaryCta must be non-null; secondaryCta may be null yet must be passed.
 */
@Parcelize
data class QuestionPrompt(
  var header: TextHighlight? = null,
  var title: String? = null,
  var description: String? = null,
  var primaryCta: TextHighlight,
  var secondaryCta: TextHighlight?,
  var backgroundImage: String? = null,
  var isPhotoPick: Boolean = false
) : Parcelable
