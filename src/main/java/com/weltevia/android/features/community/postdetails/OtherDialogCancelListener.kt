/*
 * Closes the dialog by cancelling it when the button is clicked.
 */
package com.weltevia.android.features.community.postdetails

import android.content.DialogInterface

object OtherDialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }
}
