/*
 * Room DAO for the welteviaUsers table: getUser reads at most one row, observeUser streams the
 * whole table, and setUser overwrites any row with the same primary key.
 */
package com.weltevia.android.features.common.room.user.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface WelteviaUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setUser(user: WelteviaUser)

    @Query("SELECT * FROM welteviaUsers LIMIT 1")
    fun getUser(): Maybe<WelteviaUser>

    @Query("SELECT * FROM welteviaUsers")
    fun observeUser(): Flowable<List<WelteviaUser>>

    @Query("DELETE from welteviaUsers")
    fun deleteAll()
}
