/*
 * A program section that shows call-to-action text, with an optional action read from the JSON key
 * "action".
 */
package com.weltevia.android.features.programs

import com.weltevia.android.features.common.data.models.CtaAction
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Link(
    val cta: String,
    @SerializedName("action") val ctaAction: CtaAction?
) : ProgramSection
