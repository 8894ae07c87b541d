/*
 * Parcelable menu entry whose fields both default to null; Gson fills ctaAction from the JSON key
 * "action".
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize data class OverflowMenuItem(
        val text: String? = null,
        @SerializedName("action")
        val ctaAction: CtaAction? = null

) : Parcelable
