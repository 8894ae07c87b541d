/*
 * Room DAO for the offlineWorkouts table. Writes run synchronously, and one-shot reads return
 * RxJava Maybe, which completes empty when no row matches. observeAllOfflineWorkoutsChange returns
 * a Flowable that emits the full list again whenever the table changes. Single-column queries
 * return one URL or the transfer id for a given workout id.
 */
package com.weltevia.android.features.common.room.offlineworkout.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface OfflineWorkoutDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addOfflineWorkout(offlineWorkout: OfflineWorkout)

    @Update
    fun updateOfflineWorkout(workout: OfflineWorkout)

    @Delete
    fun deleteOfflineWorkouts(vararg workouts: OfflineWorkout)

    @Query("SELECT * FROM offlineWorkouts")
    fun getAllOfflineWorkouts(): Maybe<List<OfflineWorkout>>

    @Query("SELECT * FROM offlineWorkouts")
    fun observeAllOfflineWorkoutsChange(): Flowable<List<OfflineWorkout>>

    @Query("SELECT * FROM offlineWorkouts WHERE id = :workoutId LIMIT 1")
    fun getOfflineWorkout(workoutId: String): Maybe<OfflineWorkout>

    @Query("SELECT offlineUrl FROM offlineWorkouts WHERE id = :workoutId")
    fun getOfflineUrl(workoutId: String): Maybe<String>

    @Query("SELECT offlineVoiceUrl FROM offlineWorkouts WHERE id = :workoutId")
    fun getOfflineVoiceUrl(workoutId: String): Maybe<String>

    @Query("SELECT offlineMusicUrl FROM offlineWorkouts WHERE id = :workoutId")
    fun getOfflineMusicUrl(workoutId: String): Maybe<String>

    /**
     * The returned value is one of the DownloadsUtil.TransferStatus codes stored on the entity.
     */
    @Query("SELECT transferId FROM offlineWorkouts WHERE id = :workoutId")
    fun getTransferId(workoutId: String): Maybe<Int>

    @Query("DELETE FROM offlineWorkouts")
    fun deleteAll()
}
