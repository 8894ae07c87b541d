/*
 * Nullable form of a taggable entry, converted to the non-null Taggable by toTaggable.
 */
package com.weltevia.android.features.community.postcreation.tags.model

data class TaggableRaw(
    val firstName: String? = null,
    val photoUrl: String? = null,
    val tagName: String? = null,
    val userId: String? = null,
) {
    /**
     * Returns null if any one field is missing; for example, a null photoUrl drops the whole
     * entry.
     */
    fun toTaggable(): Taggable? {
        if (firstName != null && photoUrl != null && tagName != null && userId != null) {
            return Taggable(
                firstName = firstName,
                photoUrl = photoUrl,
                tagName = tagName,
                userId = userId
            )
        } else return null
    }
}
