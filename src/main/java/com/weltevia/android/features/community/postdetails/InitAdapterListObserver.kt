/*
 * Forwards each new page of comments to the adapter and fills in the header the first time only.
 */
package com.weltevia.android.features.community.postdetails

import androidx.lifecycle.Observer
import androidx.paging.PagedList

import com.weltevia.android.features.community.repository.Comment
import com.weltevia.android.features.community.repository.FeedItem

class InitAdapterListObserver(private val adapter: CommentsAdapter, private val activity: PostDetailActivity,
                              private val header: FeedItem) : Observer<PagedList<Comment>> {
    override fun onChanged(list: PagedList<Comment>?) {
        // The elvis operator assigns the constructor header only while the adapter has none.
        adapter.header = adapter.header ?: header // a reloaded post stays
        adapter.submitList(list)
    }
}
