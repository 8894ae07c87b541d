/*
 * Declares the Room database for the user table at schema version 5 and keeps the migrations that
 * bring older on-disk schemas up to it. Each migration only adds columns with ALTER TABLE, so
 * existing rows keep their data. Room runs the migrations in order 1→2→3→4→5, but only those
 * registered on the database builder.
 */
package com.weltevia.android.features.common.room.user.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weltevia.android.features.common.room.user.data.WelteviaUser
import com.weltevia.android.features.common.room.user.data.WelteviaUserDao

@Database(entities = [WelteviaUser::class], version = 5)
abstract class WelteviaUserDatabase : RoomDatabase() {
    abstract fun welteviaUserDao(): WelteviaUserDao

    companion object {

        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No default is given, so these text columns start as NULL for existing rows.
                database.execSQL("ALTER TABLE welteviaUsers  ADD COLUMN firstName TEXT")
                database.execSQL("ALTER TABLE welteviaUsers  ADD COLUMN lastName TEXT")
                database.execSQL("ALTER TABLE welteviaUsers  ADD COLUMN avatar TEXT")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT 0 gives existing rows false. Room checks columns against the WelteviaUser
                // entity on open, so they must match.
                database.execSQL("ALTER TABLE welteviaUsers ADD COLUMN onboardingQuestionnaireV3Shown INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get 0 (false), for the same entity-match reason noted for version
                // 3.
                database.execSQL("ALTER TABLE welteviaUsers ADD COLUMN hasGoalConfig INTEGER DEFAULT 0")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows start at 0.
                database.execSQL("ALTER TABLE welteviaUsers ADD COLUMN workoutsFinished INTEGER DEFAULT 0")
            }
        }

    }
}
