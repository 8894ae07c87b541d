/*
 * Shows a dialog-style screen whose title greets the user by first name, and tells the caller how
 * it was left. Tapping the action view sets the "dialog_result" extra to RESULT_OK, opens
 * QuestionnaireV2Activity with FIRST_TIME_ONBOARDING set to true, and finishes. Pressing back sets
 * the extra to RESULT_CLOSE instead. Both paths use Activity.RESULT_OK as the result code, so only
 * the extra tells them apart.
 */
package com.weltevia.android.features.healthcoach.dailyplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity

class HcTakeSurveyDialogActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_hc_take_survey_dialog)

        val title = findViewById<TextView>(R.id.dialog_title)

        val stringTitle: String = getString(R.string.hc_dialog_survey_title)

        val user = userRepository.getUser()
        val userName: String = user?.firstName ?: "weltevia user"

        // The title string is a format pattern. The user's first name fills it, or "weltevia user"
        // when there is no user or no first name.
        title.text = String.format(stringTitle, userName)

        findViewById<TextView>(R.id.dialog_action).setOnClickListener {
            val result = Intent()
            // The extra holds this class's own outcome code, which is kept apart from the activity
            // result code set on the next line.
            result.putExtra(RESULT_VALUE, RESULT_OK)
            setResult(Activity.RESULT_OK, result)

            // setResult runs before finish so the caller gets the result, and the questionnaire is
            // started before this screen finishes.
            val questionnaireIntent = Intent(this, QuestionnaireV2Activity::class.java).
                    putExtra("FIRST_TIME_ONBOARDING", true)
            startActivity(questionnaireIntent)

            finish()
        }
    }

    override fun onBackPressed() {
        val result = Intent()
        result.putExtra(RESULT_VALUE, RESULT_CLOSE)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {

        const val RESULT_VALUE = "dialog_result"

        const val REQUEST_CODE = 1001

        /**
         * These are values of the dialog_result extra, not activity result codes.
         */
        const val RESULT_OK = 0
        const val RESULT_CLOSE = 1

        /**
         * Builds an explicit intent for this activity that carries no extras.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, HcTakeSurveyDialogActivity::class.java)
        }
    }

}
