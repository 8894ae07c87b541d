/*
 * Holds an earlier answer as either one string or a list of strings; Gson reads it through the
 * attached custom deserializer rather than by field reflection.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

import com.weltevia.android.features.common.data.models.DeserializerPreviouslySubmittedAnswer
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(DeserializerPreviouslySubmittedAnswer::class)
data class PreviouslySubmittedAnswer(
        val singleResponse: String?,
        val multipleResponse: List<String>?
)
