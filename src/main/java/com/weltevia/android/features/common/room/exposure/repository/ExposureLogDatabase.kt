/*
 * Room database holding the offlineExposure table. It registers the Gson converter so the map
 * column can be persisted.
 */
package com.weltevia.android.features.common.room.exposure.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weltevia.android.features.common.room.exposure.data.ExposureLog
import com.weltevia.android.features.common.room.exposure.data.ExposureLogDao
import com.weltevia.android.features.common.room.exposure.data.ExposureValuesConverter

/**
 * At version 1, changing ExposureLog's columns requires raising this version and supplying a
 * migration.
 */
@Database(entities = [ExposureLog::class], version = 1)
@TypeConverters(ExposureValuesConverter::class)
abstract class ExposureLogDatabase : RoomDatabase() {
    abstract fun exposureLogDao(): ExposureLogDao
}
