/*
 * Holds range bounds and default value as unparsed strings.
 */
package com.weltevia.android.features.onboarding.questionnaireV2

data class RangeRaw(
    val max: String,
    val min: String,
    val rangeDefaultValue: String
)
