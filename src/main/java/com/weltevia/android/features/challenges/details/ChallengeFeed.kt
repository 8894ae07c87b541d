/*
 * Value type holding a feed's title, group and bucket id.
 */
package com.weltevia.android.features.challenges.details

data class ChallengeFeed(
    val title: String,
    val feedGroup: String,
    val bucketId: String
)
