package com.weltevia.android.features.common.room.exposure.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Maybe

/**
 *
 * Use the ExposureLogDao to access your app's exposure log database.
 * You can use a DAO to issue queries, insert, delete, and update rows. [exposure logs]
 * Room creates an implementation at compile time.
 *
 * Inserting a log with an existing timestamp replaces the stored one.
 *
 * Instead of returning a List a Maybe is being returned here
 *
 */
@Dao
interface ExposureLogDao {

    @Query("SELECT * FROM offlineExposure")
    fun getAllLogs(): Maybe<List<ExposureLog>>

    /**
     * Newest by timestamp; on an empty table the Maybe completes without a value.
     */
    @Query("SELECT * FROM offlineExposure ORDER BY timestamp DESC LIMIT 1")
    fun getLatestLog(): Maybe<ExposureLog>

    /**
     * Timestamp is the key, so two logs in the same millisecond keep only the later insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addLog(workout: ExposureLog)

    /**
     * Room matches the row by primary key, so only timestamp has to match.
     */
    @Delete
    fun deleteLog(workout: ExposureLog)

    /**
     * OfflineExposure update.
     *
     * @param workout the exposure log to update
     */
    @Update
    fun updateLog(workout: ExposureLog)

    @Query("DELETE FROM offlineExposure")
    fun deleteAll()
}
