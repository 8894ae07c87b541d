/*
 * Parcelable audio file description whose fields all default to null; AudioObjectRaw.sanitize
 * produces it with fileUrl, fileType and contentType non-null.
 */
package com.weltevia.android.features.common.data.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AudioObject(val fileUrl: String? = null,
                       var fileType: String? = null,
                       val contentType: String? = null,
                       val isDefault: Boolean? = null,
                       val unit: String? = null,
                       val language: String? = null,
                       val duration: Int? = null) : Parcelable
