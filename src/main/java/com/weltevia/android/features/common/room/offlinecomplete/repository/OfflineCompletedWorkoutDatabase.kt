/*
 * Declares the Room database that holds the offlineCompletedWorkouts table at schema version 3 and
 * exposes its DAO. It also supplies two migrations for older files. Each migration only adds
 * nullable TEXT columns, so existing rows keep their data and read the new fields as null. A
 * version-1 file reaches version 3 when Room runs 1 to 2 and then 2 to 3.
 */
package com.weltevia.android.features.common.room.offlinecomplete.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkoutDao

@Database(
        entities = [OfflineCompletedWorkout::class],
        version = 3
)
abstract class OfflineCompletedWorkoutDatabase : RoomDatabase() {
    abstract fun offlineCompletedDao(): OfflineCompletedWorkoutDao
    companion object {
         val OFFLINE_COMPLETE_MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineCompletedWorkouts  ADD COLUMN programId TEXT")
            }
        }

        val OFFLINE_COMPLETE_MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both attribution columns are added in the same step, so a version-2 file gains
                // them together.
                database.execSQL("ALTER TABLE offlineCompletedWorkouts  ADD COLUMN attributionType TEXT")
                database.execSQL("ALTER TABLE offlineCompletedWorkouts  ADD COLUMN attributionId TEXT")
            }
        }
    }

}
