package com.weltevia.android.features.community.repository

import com.weltevia.android.features.common.data.models.CtaAction

/**
 * Taps on a post, its comments and its buttons, handled by the screen that shows them (the feed
 * and the post details).
 */
interface FeedItemListener {
    fun onAction(item: FeedItem, action: CtaAction)
    fun onConfettiList(item: FeedItem)
    fun onDetail(item: FeedItem)
    /**
     * existingId is this user's confetti reaction on the post, or null when there is none.
     */
    fun onConfetti(item: FeedItem, existingId: String?)
    fun onComment(item: FeedItem)
    fun onOverflow(item: FeedItem, action: OverflowAction, reportReason: String?)
    fun onOverflowComment(comment: Comment, action: OverflowAction, reportReason: String?)
    fun onUser(item: FeedItem)
    fun onCommentUser(item: Comment)
    fun onCreatePost(isFab: Boolean, groupId: String?)
    fun onPhotoDetail(url: String)
}
