/*
 * Converts a raw entry whose date and value may be null into a DayData.
 */
package com.weltevia.android.features.profile.deepdive

import com.weltevia.android.features.common.data.RawData
import org.joda.time.DateTime

data class DayDataRaw(var date: DateTime? = null,
                      var value: Double? = null) : RawData<DayData> {
    override
    /**
     * A null date or value throws a NullPointerException here, and unlike StatRaw nothing catches
     * it.
     */
    fun sanitize() = DayData(date!!, value!!)
}
