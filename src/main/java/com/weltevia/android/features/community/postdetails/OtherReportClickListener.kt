/*
 * Used as a dialog button handler that reads free text from an EditText and reports it as the
 * reason for an overflow action on a feed item. The listener, the item and the action are fixed
 * when the handler is built, and only the text is read at click time.
 */
package com.weltevia.android.features.community.postdetails

import android.content.DialogInterface
import android.widget.EditText

import com.weltevia.android.features.community.repository.FeedItem
import com.weltevia.android.features.community.repository.FeedItemListener
import com.weltevia.android.features.community.repository.OverflowAction

// Passes the entered reason to the listener
class OtherReportClickListener(val listener: FeedItemListener,
                               val feedItem: FeedItem,
                               val action: OverflowAction,
                               val input: EditText) : DialogInterface.OnClickListener {
    /**
     * The dialog is cancelled first, then the current text is forwarded, and an empty field gives
     * an empty string.
     */
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
        listener.onOverflow(feedItem, action, input.text.toString())
    }
}
