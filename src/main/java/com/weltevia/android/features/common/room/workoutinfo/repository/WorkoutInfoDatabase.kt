/*
 * Room database for the workoutInfos table at schema version 2, with the migration that brings a
 * version 1 database up to that schema.
 */
package com.weltevia.android.features.common.room.workoutinfo.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfoDao

/**
 *  Room data base implementation
 */
@Database(entities = [WorkoutInfo::class], version = 2)
abstract class WorkoutInfoDatabase : RoomDatabase() {
    abstract fun workoutInfoDao(): WorkoutInfoDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds parentName as nullable TEXT, matching the String? field, so existing rows
                // read back with a null name.
                database.execSQL("ALTER TABLE workoutInfos  ADD COLUMN parentName TEXT")
            }
        }
    }
}
