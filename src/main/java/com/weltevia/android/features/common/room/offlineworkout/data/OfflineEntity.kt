/*
 * Stores a workout's offline download details as columns that OfflineWorkout embeds under the
 * offline_ prefix, converted field by field to and from the Offline model.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import com.weltevia.android.features.common.data.models.Offline

data class OfflineEntity(
        var folder: String?,
        var name: String?,
        var bucket: String?,
        var extension: List<String>?
    ) {
    /**
     * Text fields start as empty strings, while the extension list starts as null.
     */
    constructor() : this( "", "", "", null )

    constructor(offline: Offline) : this(offline.folder, offline.name, offline.bucket, offline.extension)

    fun toOffline(): Offline {
        return Offline(folder, name, bucket, extension)
    }
}
