/*
 * Holds an avatar's image URL; equality, copy and toString all use that one string.
 */
package com.weltevia.android.features.challenges.details

data class Avatar(
        val imageUrl: String)
