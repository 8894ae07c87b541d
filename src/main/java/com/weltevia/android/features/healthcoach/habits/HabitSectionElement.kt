/*
 * Section header row in the habits list, with a title and id.
 */
package com.weltevia.android.features.healthcoach.habits

data class HabitSectionElement(override val title: String, override val id: Int) : HabitBaseElement
