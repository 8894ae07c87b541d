/*
 * Holds a call-to-action button's text and colors; Gson builds it through DeserializerCtaButton,
 * and it is Parcelable.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.android.parcel.Parcelize

@JsonAdapter(DeserializerCtaButton::class)
@Parcelize
data class CtaButton(
        val textColor: String?,
        val backgroundColor: String?,
        val text: String?
):Parcelable
