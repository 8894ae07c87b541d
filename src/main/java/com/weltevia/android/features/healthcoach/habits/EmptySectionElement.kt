/*
 * List element that the adapter shows with the empty-row holder, which displays its title and
 * description.
 */
package com.weltevia.android.features.healthcoach.habits

data class EmptySectionElement(
    override val title: String,
    val description: String,
    override val id: Int
) : HabitBaseElement
