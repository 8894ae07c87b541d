/*
 * String tags that tell confetti items apart from comment items.
 */
package com.weltevia.android.features.community.repository

const val TYPE_CONFETTI = "confetti"
const val TYPE_COMMENT = "comment"
