/*
 * Room access to the comments table. Every insert replaces rows whose key already exists, and
 * comments(postId) gives a paged source of one post's comments, oldest first by timestamp.
 */
package com.weltevia.android.features.community.repository.comments

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weltevia.android.features.community.repository.Comment

@Dao
interface CommentsDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Comment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(posts: List<Comment>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: Comment)

    @Query("DELETE FROM comments")
    fun clearDb()

    @Query("DELETE FROM comments WHERE id = :id")
    fun deleteComment(id: String)

    // Room produces a fresh data source when this table changes, so rows written by the boundary
    // callback's handler show up in the paged list.
    @Query("SELECT * FROM comments WHERE postId = :postId ORDER BY timestamp ASC")
    fun comments(postId: String): DataSource.Factory<Int, Comment>
}
