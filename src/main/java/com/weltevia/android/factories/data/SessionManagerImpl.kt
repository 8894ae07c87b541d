package com.weltevia.android.factories.data

import android.content.SharedPreferences

import com.weltevia.android.features.common.room.RoomDatabaseController
import com.weltevia.android.features.workoutlist.filters.Filter

class SessionManagerImpl(
        private val databaseController: RoomDatabaseController,
        private val userRepository: UserRepository,
        private val visitRepository: VisitRepository,
        private val sharedPreferences: SharedPreferences,
        private val apiService: ApiService
) : SessionManager {

    override val filters: MutableList<Filter> = mutableListOf()

    override fun resetFilters() {
        filters.clear()
    }

    override fun logout() {
        databaseController.deleteAll()
        sharedPreferences.edit().clear().apply()
        visitRepository.cleanVisitorId()
        resetFilters()
    }
}
