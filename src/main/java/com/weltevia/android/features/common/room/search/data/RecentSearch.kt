/*
 * Room row for one recent search; the keyword primary key allows one row per keyword.
 */
package com.weltevia.android.features.common.room.search.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recentSearches")
data class RecentSearch(
    @PrimaryKey var keyword: String = "",
    var timeStamp: Long = 0
)
