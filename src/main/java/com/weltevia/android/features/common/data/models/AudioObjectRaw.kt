/*
 * Raw nullable audio data converted into an AudioObject by sanitize.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData

class AudioObjectRaw(val fileUrl: String?,
                     var fileType: String?,
                     val contentType: String?,
                     val isDefault: Boolean?,
                     val unit: String?,
                     val language: String?,
                     val duration: Int?): RawData<AudioObject> {

    /**
     * Each !! throws on a null fileUrl, fileType or contentType, and the catch turns that into
     * null; the other four fields may stay null.
     */
    override fun sanitize() = try {
        AudioObject(fileUrl!!,
                fileType!!,
                contentType!!,
                isDefault,
                unit,
                language,
                duration)
    } catch (e: Exception) {
        null
    }
}
