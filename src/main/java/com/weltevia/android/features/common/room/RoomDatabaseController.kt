/*
 * Clears the stored user, offline workout, completed workout, workout info, visit id and recent
 * search data. It holds one data source for each store and calls each source's deleteAll in turn.
 */
package com.weltevia.android.features.common.room

import com.weltevia.android.features.common.room.offlinecomplete.repository.OfflineCompletedWorkoutDataSource
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDataSource
import com.weltevia.android.features.common.room.search.repository.RecentSearchesDataSource
import com.weltevia.android.features.common.room.user.repository.WelteviaUserDataSource
import com.weltevia.android.features.common.room.visitIds.repository.VisitIdDataSource
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource

/**
 * This class has one job. Clear all Rooms.
 */
class RoomDatabaseController(
        private val userSource: WelteviaUserDataSource,
        private val offlineSource: OfflineWorkoutDataSource,
        private val completeSource: OfflineCompletedWorkoutDataSource,
        private val infoSource: WorkoutInfoDataSource,
        private val visitIdSource: VisitIdDataSource,
        private val recentSearchesSource: RecentSearchesDataSource
) {
    /**
     * The six deletions run one after another in the listed order. If one call throws, the
     * exception propagates and the sources after it are not cleared.
     */
    fun deleteAll() {
        userSource.deleteAll()
        offlineSource.deleteAll()
        completeSource.deleteAll()
        infoSource.deleteAll()
        visitIdSource.deleteAll()
        recentSearchesSource.deleteAll()
    }
}
