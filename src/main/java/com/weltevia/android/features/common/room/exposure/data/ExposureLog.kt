package com.weltevia.android.features.common.room.exposure.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Exposure log entity to be inserted into the database
 *
 * @property timestamp time of the exposure, used as the primary key
 * @property values attributes for an exposure log
 * @property name name of the exposure
 */
@Entity(tableName = "offlineExposure")
data class ExposureLog(
        @PrimaryKey var timestamp: Long,
        var values: Map<String, Any>,
        var name: String
)
