package com.weltevia.android.features.community.repository

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One page of a feed: its posts, and for the public feed the title and the challenge cards shown
 * above the posts.
 */
@Parcelize
data class Feed(
    var feedItems: List<FeedItem> = emptyList(),
    var feedTitle: String? = null,
    var challengeSection: ChallengeSection? = null
) : Parcelable
