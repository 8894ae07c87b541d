package com.weltevia.android.factories.data

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.util.Listing
import com.weltevia.android.features.community.repository.util.NetworkState

interface CommunityRepository {
    /**
     * Returns a Listing for the post feed.
     */
    @MainThread
    fun getFeed(typeFeed: String, userId: String?, groupId: String?, feedGroupId: String?, isEmptyFeed: MutableLiveData<Boolean>): Listing<FeedItem>

    /**
     * Returns a Listing for the comments.
     */
    @MainThread
    fun getComments(postId: String): Listing<Comment>

    /**
     * Inserts the response into the database feed
     */
    fun insertFeedIntoDb(items: List<FeedItem>?, type: String)

    /**
     * Refreshes the feed data.
     */
    @MainThread
    fun refreshFeed(typeFeed: String, userId: String?, groupId: String?, feedGroupId: String?): LiveData<NetworkState>

    /**
     * Refreshes the comments of a post.
     */
    @MainThread
    fun refreshComments(postId: String): LiveData<NetworkState>

    /**
     * Inserts the response into the database comments
     */
    fun insertCommentsIntoDb(items: List<Comment>?, postId: String)

    /**
     * Inserts one item in the database
     */
    fun insertPost(item: FeedItem)

    /**
     * Update one item in the database
     */
    fun updatePost(item: FeedItem)

    /**
     * Delete one item in the database
     */
    fun deletePost(id: String)

    /**
     * Inserts one comment in the database
     */
    fun insertComment(item: Comment)

    /**
     * Update one comment in the database
     */
    fun updateComment(item: Comment)

    /**
     * delete one comment in the database
     */
    fun deleteComment(id: String)

    /**
     * clean the local information
     */
    fun cleanDB()

    /**
     * clean just the comments
     */
    fun cleanComments()

    /**
     * clean the local information for the user
     */
    fun cleanUserDB()

    /**
     * clean the local information for the group
     */
    fun cleanGroupDB()
}
