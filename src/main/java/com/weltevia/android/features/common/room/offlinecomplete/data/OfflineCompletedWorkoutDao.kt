/*
 * Room DAO for the offlineCompletedWorkouts table. Inserts replace any row with the same key, and
 * reads come back as RxJava Maybe streams that complete empty when a single-row query finds
 * nothing. Lookup by workout id matches the clsId column. One transactional default method pairs
 * an update with a read of every row.
 */
package com.weltevia.android.features.common.room.offlinecomplete.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import io.reactivex.Maybe

@Dao
interface OfflineCompletedWorkoutDao {

    /**
     * REPLACE drops any stored row with the same primary key before inserting, so adding the same
     * workout twice leaves one row holding the later copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addCompletedWorkout(workout: OfflineCompletedWorkout)

    @Update
    fun updateCompletedWorkout(workout: OfflineCompletedWorkout)

    @Query("SELECT * FROM offlineCompletedWorkouts")
    fun getAllCompletedWorkouts(): Maybe<List<OfflineCompletedWorkout>>

    @Query("SELECT * FROM offlineCompletedWorkouts WHERE clsId = :workoutId LIMIT 1")
    fun getCompletedWorkout(workoutId: String): Maybe<OfflineCompletedWorkout>

    /**
     * Picks the row with the largest timeStarted; the order among rows with equal times is left to
     * SQLite.
     */
    @Query("SELECT * FROM offlineCompletedWorkouts ORDER BY timeStarted DESC LIMIT 1")
    fun getLatestCompletedWorkout(): Maybe<OfflineCompletedWorkout>

    /**
     * The update runs immediately inside the transaction, but Room's Maybe is lazy, so the read
     * runs only when someone subscribes.
     */
    @Transaction
    fun updateCompletedWorkoutAndGetAllStackDone(completed: OfflineCompletedWorkout):  Maybe<List<OfflineCompletedWorkout>> {
        updateCompletedWorkout(completed)
        return getAllCompletedWorkouts()
    }

    @Query("DELETE FROM offlineCompletedWorkouts")
    fun deleteAll()
}
