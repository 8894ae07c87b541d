package com.weltevia.android.features.community.repository

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * One post of a community feed, stored in the feed table keyed by id. The embedded parts get
 * column prefixes ("header_", "photo_", "body_", "buttons_"); the list, map and action fields are
 * stored through the database's type converters.
 */
@Entity(tableName = "feed")
@Parcelize
data class FeedItem(
    @PrimaryKey var id: String,
    var userId: String,
    var isOwn: Boolean = false,
    @Embedded(prefix = "header_") var header: Header? = null,
    @Embedded(prefix = "photo_") var photo: Photo? = null,
    @Embedded(prefix = "body_") var body: Body? = null,
    @Embedded(prefix = "buttons_") var buttons: Buttons? = null,
    var loggingContext: HashMap<String, String>? = null
) : Parcelable {
    companion object {
        /**
         * Overflow action types the app handles; overflow entries of any other type are not offered.
         */
        val COMMUNITY_ACTION = listOf("editPost", "deletePost", "reportPost", "editComment", "deleteComment", "reportComment")
    }
}
