/*
 * Date entry whose highlight flag can change and starts false.
 */
package com.weltevia.android.features.profile.workoutHistory

import org.joda.time.DateTime

data class DateBar(
    val dateTime: DateTime,
    var isHighlighted: Boolean = false
)
