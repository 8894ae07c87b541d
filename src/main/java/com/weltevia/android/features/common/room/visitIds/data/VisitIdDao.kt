/*
 * Declares the Room operations on the visitIds table: reading one row, inserting, deleting one or
 * all rows, and counting rows either once or as a stream.
 */
package com.weltevia.android.features.common.room.visitIds.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Flowable

/**
 *  Room interface implementation with the queries and DB operations
 */
@Dao
interface VisitIdDao {
    @Query("SELECT * FROM visitIds LIMIT 1")
    fun getVisitId(): VisitId?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(visitId: VisitId)

    @Delete
    fun deleteUsedId(vararg useId: VisitId)

    @Query("DELETE from visitIds")
    fun deleteAll()

    @Query("SELECT COUNT(*) FROM visitIds")
    fun getVisitIdsCount(): Int

    /**
     * Room emits the count again each time the visitIds table changes.
     */
    @Query("SELECT COUNT(*) FROM visitIds")
    fun observeVisitIdsCountChange(): Flowable<Int>
}
