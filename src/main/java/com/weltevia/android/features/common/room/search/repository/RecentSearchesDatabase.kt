/*
 * Declares the Room database that holds only the RecentSearch table at schema version 1, and hands
 * out its DAO, whose implementation Room generates.
 */
package com.weltevia.android.features.common.room.search.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weltevia.android.features.common.room.search.data.RecentSearch
import com.weltevia.android.features.common.room.search.data.RecentSearchesDao

@Database(entities = [RecentSearch::class], version = 1)
abstract class RecentSearchesDatabase : RoomDatabase() {
    abstract fun recentSearchesDao(): RecentSearchesDao
}
