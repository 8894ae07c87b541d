/*
 * Holds a list of Comment that Gson reads from the JSON key reactions, with an optional cursorId.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Comments(
    var cursorId: String? = null,
    @SerializedName("reactions") var comments: List<Comment>
) : Parcelable
