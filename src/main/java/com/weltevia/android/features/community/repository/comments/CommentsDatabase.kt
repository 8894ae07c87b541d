/*
 * Room database holding only Comment rows at schema version 2. Its listed converters store
 * non-primitive Comment fields as columns, and its companion offers the one migration from version
 * 1.
 */
package com.weltevia.android.features.community.repository.comments

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.weltevia.android.features.common.data.models.ActionTypeConverter
import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.ListOverflowTypeConverters
import com.weltevia.android.features.community.repository.LogginContextConverter

@Database(version = 2, entities = [Comment::class], exportSchema = false)
@TypeConverters(ListOverflowTypeConverters::class, ActionTypeConverter::class, LogginContextConverter::class)
abstract class CommentsDatabase: RoomDatabase()
{
    abstract fun dao(): CommentsDao

    companion object {
        /**
         * Adds a nullable text userId column and keeps existing rows; it applies only if it is
         * passed to the database builder.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE comments " + " ADD COLUMN userId TEXT")
            }
        }
    }
}
