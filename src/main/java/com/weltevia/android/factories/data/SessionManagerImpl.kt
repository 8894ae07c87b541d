/*
 * Keeps the signed-in session. login and signUp send their fields as a map through ApiService,
 * then pass the server's user through store, which rejects an answer without a secret and
 * otherwise saves the user with UserRepository. logout clears the local stores in turn, then
 * empties the filter list.
 */
package com.weltevia.android.factories.data

import android.content.SharedPreferences

import com.weltevia.android.features.common.room.RoomDatabaseController
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.workoutlist.filters.Filter

import io.reactivex.Single

class SessionManagerImpl(
        private val databaseController: RoomDatabaseController,
        private val userRepository: UserRepository,
        private val visitRepository: VisitRepository,
        private val sharedPreferences: SharedPreferences,
        private val apiService: ApiService
) : SessionManager {

    /**
     * An in-memory list that callers change directly. It is emptied by resetFilters and by logout,
     * and it is saved nowhere, so a new process starts with no filters.
     */
    override val filters: MutableList<Filter> = mutableListOf()

    override fun resetFilters() {
        filters.clear()
    }

    /**
     * store runs inside map, so an exception it throws turns the Single into an error and nothing
     * is saved.
     */
    override fun login(email: String, password: String): Single<WelteviaUser> =
            apiService.login(mapOf("email" to email, "password" to password)).map(::store)

    override fun signUp(firstName: String, lastName: String, email: String, password: String): Single<WelteviaUser> =
            apiService.signUp(mapOf("firstName" to firstName, "lastName" to lastName, "email" to email, "password" to password))
                    .map(::store)

    /** A user without a secret is an answer the server refused; its error message is passed on. */
    private fun store(user: WelteviaUser): WelteviaUser {
        // Null and "" both count as missing. When the user carries no error text, the message
        // falls back to "sign-in refused".
        if (user.secret.isNullOrEmpty()) throw IllegalStateException(user.error ?: "sign-in refused")
        userRepository.setUser(user)
        return user
    }

    override fun logout() {
        databaseController.deleteAll()
        // apply updates the cleared preferences in memory at once and writes them to disk in the
        // background.
        sharedPreferences.edit().clear().apply()
        visitRepository.cleanVisitorId()
        resetFilters()
    }
}
