/*
 * Holds one date; as a data class, cards with equal dates are equal.
 */
package com.weltevia.android.features.profile.workoutHistory

import org.joda.time.DateTime

data class NewDayCard(
        val dateTime: DateTime
)
