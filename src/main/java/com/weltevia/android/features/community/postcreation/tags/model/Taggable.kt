/*
 * Holds a user entry that can be shown and tagged, with every field non-null.
 */
package com.weltevia.android.features.community.postcreation.tags.model

data class Taggable(
    val firstName: String,
    val photoUrl: String,
    val tagName: String,
    val userId: String
)
