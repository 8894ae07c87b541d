/*
 * Logs the screen on creation, then waits for one of two taps, each of which finishes the
 * activity.
 */
package com.weltevia.android.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity

/**
 * Tells a non-member that the action needs a membership; the action opens the subscribe screen.
 */
class MembershipRequiredDialogActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_required_dialog)
        analyticsProvider.screen("membership-required")

        findViewById<TextView>(R.id.dialog_action).setOnClickListener {
            // The sub type is set before the subscribe screen starts, so subscribe events from
            // that flow carry this value as their source.
            analyticsProvider.setSubType("membershipRequired")
            startActivity(intentFactory.newSubscribeIntent())
            // Finishing after starting the next screen takes this dialog off the back stack.
            finish()
        }
        findViewById<TextView>(R.id.dialog_close).setOnClickListener { finish() }
    }

    companion object {
        /**
         * Only builds the intent; the caller is the one that starts it.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, MembershipRequiredDialogActivity::class.java)
        }
    }
}
