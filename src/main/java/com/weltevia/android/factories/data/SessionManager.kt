package com.weltevia.android.factories.data

import com.weltevia.android.features.workoutlist.filters.Filter

/**
 * State of the signed-in session: the workout filters chosen on the filter screen, and sign-out.
 */
interface SessionManager {
    /** Filters applied to workout lists until [resetFilters] clears them. */
    val filters: MutableList<Filter>

    fun resetFilters()

    /** Clears every local trace of the user: Room tables, preferences, visitor id and filters. */
    fun logout()
}
