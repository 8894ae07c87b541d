/*
 * Builds a WorkoutHistory from raw data, requiring a date and sanitizing the highlight and each
 * card.
 */
package com.weltevia.android.features.profile.workoutHistory

import com.weltevia.android.features.common.data.RawData

import org.joda.time.DateTime

class WorkoutHistoryRaw(
        private val date: DateTime?,
        private val highlight: HighlightRaw?,
        private val cards: List<WorkoutCardRaw>?
) : RawData<WorkoutHistory> {

    override fun sanitize(): WorkoutHistory? {
        return try {
            // A null date throws, and the catch turns that into a null result.
            val rawDate = date ?: throw NullPointerException()
            // Invalid cards drop out via mapNotNull, and a null list becomes empty.
            WorkoutHistory(
                    rawDate,
                    highlight?.sanitize(),
                    cards?.mapNotNull { it.sanitize() } ?: listOf()
            )
        } catch (ignored: Exception) {
            null
        }

    }
}
