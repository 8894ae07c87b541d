/*
 * Groups the titles, the user goal id, a goal map and the habit elements.
 */
package com.weltevia.android.features.healthcoach.habits

data class UserHabits(
    val title: String,
    val userGoalId: Int,
    val userHabitsTitle: String,
    val goals: Map<Int, String>,
    val habits: List<HabitElement>

)
