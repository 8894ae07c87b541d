package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Answer for a single post; feedItem is null when the post was deleted.
 */
@Parcelize
data class FeedItemSingle(var feedItem: FeedItem? = null) : Parcelable
