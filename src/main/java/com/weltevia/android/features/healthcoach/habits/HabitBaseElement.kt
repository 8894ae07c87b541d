/*
 * Shared shape of every row in the habit list: a display title and an integer id.
 */
package com.weltevia.android.features.healthcoach.habits

interface HabitBaseElement {
    val title: String
    val id: Int
}
