/*
 * Room database holding only the visitIds table, at schema version 1.
 */
package com.weltevia.android.features.common.room.visitIds.repository

import androidx.room.Database
import androidx.room.RoomDatabase

import com.weltevia.android.features.common.room.visitIds.data.VisitId
import com.weltevia.android.features.common.room.visitIds.data.VisitIdDao

/**
 *  Room data base implementation
 */
@Database(entities = [VisitId::class], version = 1)
abstract class VisitIdDatabase : RoomDatabase() {
    /**
     * Room generates the DAO implementation returned here.
     */
    abstract fun visitIdDao(): VisitIdDao
}
