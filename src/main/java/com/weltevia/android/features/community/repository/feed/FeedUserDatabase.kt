/*
 * Declares the Room database that holds another member's feed as one table of FeedItem rows,
 * converts FeedItem's non-primitive fields with the listed converters, and offers two upgrade
 * steps; dao() is the only way in to that table.
 */
package com.weltevia.android.features.community.repository.feed

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import com.weltevia.android.features.common.data.models.ActionTypeConverter
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.ListOverflowTypeConverters
import com.weltevia.android.features.community.repository.ListTagItemTypeConverters
import com.weltevia.android.features.community.repository.LogginContextConverter
import com.weltevia.android.features.community.repository.UserTagItemTypeConverters

/**
 * Cache of another member's feed (type "other"). Version must match the last migration's end.
 */
@Database(version = 3, entities = [FeedItem::class], exportSchema = false)
@TypeConverters(LogginContextConverter::class, ListOverflowTypeConverters::class, ListTagItemTypeConverters::class,
        UserTagItemTypeConverters::class, ActionTypeConverter::class)
abstract class FeedUserDatabase : RoomDatabase() {
    abstract fun dao(): FeedDao

    companion object {
        /**
         * Both steps drop and re-create the table, so an install at version 1 that reaches 3
         * passes through each and opens empty; both must be passed to the builder, or Room finds
         * no path and fails to open.
         */
        val MIGRATION_1_2: Migration = RecreateFeedTable(1, 2)
        val MIGRATION_2_3: Migration = RecreateFeedTable(2, 3)
    }
}
