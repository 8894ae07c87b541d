/*
 * Room DAO for the feed table. Inserts and updates overwrite on primary-key conflict, and posts()
 * gives a paged source ordered newest header_timestamp first. clearDb and deletePost remove rows.
 */
package com.weltevia.android.features.community.repository.feed

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

import com.weltevia.android.features.community.repository.FeedItem

/**
 * Data access object (DAO) for FeedItem
 */
@Dao
interface FeedDao {

    /**
     * REPLACE deletes any row with the same primary key before writing this one.
     */
    @Insert(onConflict = REPLACE)
    fun insert(item: FeedItem)

    @Insert(onConflict = REPLACE)
    fun insert(posts: List<FeedItem>)

    @Update(onConflict = REPLACE)
    fun update(item: FeedItem)

    /**
     * The factory lets a PagedList read rows lazily in descending timestamp order.
     */
    @Query("SELECT * FROM feed ORDER BY header_timestamp DESC")
    fun posts(): DataSource.Factory<Int, FeedItem>

    /**
     * The source holds only the rows whose id matches the argument.
     */
    @Query("SELECT * FROM feed WHERE id = :id")
    fun post(id: String): DataSource.Factory<Int, FeedItem>

    @Query("DELETE FROM feed")
    fun clearDb()

    @Query("DELETE FROM feed WHERE id = :id")
    fun deletePost(id: String)
}
