/*
 * Holds the optional title shown above a program's workouts.
 */
package com.weltevia.android.features.programs

data class WorkoutsTitle(val title: String?)
