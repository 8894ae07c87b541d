/*
 * Declares the Room operations on workoutInfos: looking up one row by id or all rows as a Maybe,
 * inserting with overwrite, and clearing the table.
 */
package com.weltevia.android.features.common.room.workoutinfo.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Maybe

/**
 *  Room interface implementation with the queries and DB operations
 */
@Dao
interface WorkoutInfoDao {
    /**
     * The Maybe completes without a value when no row has this id.
     */
    @Query("SELECT * FROM workoutInfos WHERE id = :id")
    fun findById(id: String): Maybe<WorkoutInfo>

    @Query("SELECT * from workoutInfos")
    fun findAll(): Maybe<List<WorkoutInfo>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(workoutInfo: WorkoutInfo)

    @Query("DELETE from workoutInfos")
    fun deleteAll()
}
