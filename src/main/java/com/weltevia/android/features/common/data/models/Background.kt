/*
 * Parcelable optional image and color, which Gson parses through DeserializerBackground instead of
 * default field mapping.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonAdapter(DeserializerBackground::class)
data class Background(val image: String? = null,
                      val color: String? = null): Parcelable
