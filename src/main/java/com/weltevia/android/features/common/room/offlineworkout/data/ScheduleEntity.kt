/*
 * Stores a Schedule as plain values, keeping the timestamp as text and parsing it back with
 * DateTime.parse when rebuilding the model.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import com.weltevia.android.features.common.data.models.Schedule
import org.joda.time.DateTime

data class ScheduleEntity(
    var timestamp: String?,
    var id: String?
) {
    /**
     * A null schedule yields an entity with both fields null.
     */
    constructor(schedule: Schedule?) : this(schedule?.timestamp?.toString(), schedule?.id)
    constructor() : this(null, null)

    fun toSchedule(): Schedule =
        Schedule(timestamp?.let { DateTime.parse(it) }, id)
}
