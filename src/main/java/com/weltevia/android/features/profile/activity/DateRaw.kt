/*
 * Server form of a calendar day. sanitize also sanitizes the highlight, and a missing highlight
 * gives a Date without one.
 */
package com.weltevia.android.features.profile.activity

import com.weltevia.android.features.common.data.RawData
import com.weltevia.android.features.profile.workoutHistory.HighlightRaw
import org.joda.time.DateTime

class DateRaw(private val date: DateTime?,
              private val highlight: HighlightRaw?) : RawData<Date> {
    // A day without a date is dropped.
    override fun sanitize(): Date? = date?.let { Date(it, highlight?.sanitize()) }
}
