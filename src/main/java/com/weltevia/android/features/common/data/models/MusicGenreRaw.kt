/*
 * Converts nullable raw genre fields into a MusicGenre through sanitize.
 */
package com.weltevia.android.features.common.data.models

import com.weltevia.android.features.common.data.RawData

class MusicGenreRaw(val id: String?, val name: String?) : RawData<MusicGenre> {
    override fun sanitize(): MusicGenre? {
        return try {
            MusicGenre(
                id = id!!,
                name = name!!
            )
        } catch (ex: Exception) {
            // Reached when id or name is null, because !! throws in that case.
            null
        }
    }
}
