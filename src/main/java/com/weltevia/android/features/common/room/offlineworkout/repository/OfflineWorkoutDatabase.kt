/*
 * Room database holding the single OfflineWorkout table at schema version 9, with type converters
 * for list, music-genre and Joda time columns. Each companion Migration raises the schema by
 * exactly one version by adding columns to offlineWorkouts. Room chains them, so a version-3
 * database opened at version 9 runs the 3→4 through 8→9 steps in order. The migrations take effect
 * only when they are passed to the Room builder.
 */
package com.weltevia.android.features.common.room.offlineworkout.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkoutDao
import com.weltevia.android.features.common.room.utils.JodaTimeTypeConverters
import com.weltevia.android.features.common.room.utils.ListMusicGenreTypeConverters
import com.weltevia.android.features.common.room.utils.ListStringTypeConverters

/**
 * A schema change to OfflineWorkout needs this version raised and a matching Migration from the
 * previous version added; otherwise Room cannot open an existing database at the new version.
 */
@Database(entities = [OfflineWorkout::class], version = 9)
@TypeConverters(ListStringTypeConverters::class, ListMusicGenreTypeConverters::class, JodaTimeTypeConverters::class)
abstract class OfflineWorkoutDatabase : RoomDatabase() {
    abstract fun offlineWorkoutDao(): OfflineWorkoutDao

    companion object {
        /**
         * SQLite ADD COLUMN without a DEFAULT leaves every existing row NULL in the new column.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN programId TEXT")
            }
        }

        /**
         * SQLite adds only one column per ALTER TABLE, so paired columns need separate statements.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN offlineMusicUrl TEXT")
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN offlineVoiceUrl TEXT")
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN userinfo_timestamp TEXT")
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN userinfo_id TEXT")
            }
        }

        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT 0 fills existing rows with 0 instead of NULL.
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN isFreemium INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN moves TEXT")
            }
        }

        val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN hasMoves INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN rating REAL")
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN ratingCount INTEGER")
            }
        }

        val MIGRATION_8_9: Migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN attributionType TEXT")
                database.execSQL("ALTER TABLE offlineWorkouts ADD COLUMN attributionId TEXT")
            }
        }
    }
}
