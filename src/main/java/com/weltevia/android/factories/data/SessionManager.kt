package com.weltevia.android.factories.data

import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.workoutlist.filters.Filter

import io.reactivex.Single

/**
 * The signed-in session: sign-in, sign-up and sign-out, and the workout filters chosen on the
 * filter screen.
 */
interface SessionManager {
    /** Filters applied to workout lists until [resetFilters] clears them. */
    val filters: MutableList<Filter>

    fun resetFilters()

    /** Signs in and stores the returned user, whose secret then goes with every request. */
    fun login(email: String, password: String): Single<WelteviaUser>

    /** Creates the account and stores the returned user like [login]. */
    fun signUp(firstName: String, lastName: String, email: String, password: String): Single<WelteviaUser>

    /** Clears every local trace of the user: Room tables, preferences, visitor id and filters. */
    fun logout()
}
