/*
 * Shows a dialog-style screen whose every exit sends the caller the same answer. The action view,
 * the close view and the back button all call close. close puts gotoCoach = true in the result
 * intent, sets Activity.RESULT_OK and finishes, so the caller cannot tell which control was used.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity

class HcWalledGardenDialogActivity: ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_hc_walled_garden_dialog)

        findViewById<TextView>(R.id.dialog_action).setOnClickListener {
            close()
        }

        findViewById<TextView>(R.id.dialog_close).setOnClickListener {
            close()
        }
    }

    override fun onBackPressed() {
        close()
    }

    private fun close(){
        val result = Intent()
        result.putExtra(GOTO_COACH, true)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {

        /**
         * Has the same value, 1001, as HcTakeSurveyDialogActivity.REQUEST_CODE.
         */
        const val WALLED_GARDEN_DIALOG = 1001

        const val GOTO_COACH = "gotoCoach"

        fun newInstance(context: Context): Intent {
            return Intent(context, HcWalledGardenDialogActivity::class.java)
        }
    }

}
