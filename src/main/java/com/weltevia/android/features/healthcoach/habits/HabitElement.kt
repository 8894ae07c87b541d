/*
 * Row data for one habit. habitId doubles as the list id, and userHabitId, status and
 * loggingContext stay mutable after creation.
 */
package com.weltevia.android.features.healthcoach.habits

import java.util.HashMap

data class HabitElement(
    val habitId: Int,
    override val title: String,
    val goalId: Int,
    val description: String,
    val explanation: String,
    val image: String,
    var userHabitId: String?,
    var status: HabitStatus,
    var loggingContext: HashMap<String, String>? = null
) : HabitBaseElement {
    override val id: Int = habitId

    enum class HabitStatus {
        NORMAL,
        ADDED,
        DELETED
    }
}
