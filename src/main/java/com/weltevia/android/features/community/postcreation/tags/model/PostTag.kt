/*
 * Pairs a user id with an integer start position and length.
 */
package com.weltevia.android.features.community.postcreation.tags.model

data class PostTag(
    val userId: String,
    val start: Int,
    val length: Int
)
