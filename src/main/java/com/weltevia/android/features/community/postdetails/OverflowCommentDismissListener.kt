/*
 * Closes the comment overflow dialog by dismissing it when any button is clicked.
 */
package com.weltevia.android.features.community.postdetails

import android.content.DialogInterface

// Dismiss dialog
object OverflowCommentDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
