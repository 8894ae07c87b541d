/*
 * Defines a comment record that Room persists in the comments table, keyed by id, and that can be
 * passed between Android components as a Parcelable; every field besides id may be null.
 */
package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "comments")
@Parcelize
data class Comment(
        @PrimaryKey var id: String,
        var verifiedIconUrl: String? = null,
        var image: String? = null,
        var username: String? = null,
        var body: String? = null,
        var timestamp: String? = null,
        val overflow: ArrayList<Overflow>? = null,
        var postId: String? = null,
        var loggingContext: HashMap<String, String>? = null,
        var userId: String? = null
) : Parcelable
