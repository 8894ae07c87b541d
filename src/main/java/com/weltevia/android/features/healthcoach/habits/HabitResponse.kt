/*
 * Wraps a single userHabitId string, the same kind of value that HabitElement keeps in its
 * nullable userHabitId.
 */
package com.weltevia.android.features.healthcoach.habits

data class HabitResponse(
    val userHabitId: String
)
