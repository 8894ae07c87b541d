package com.weltevia.android.features.settings

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.community.settings.MemberInformationActivity
import com.weltevia.android.features.debug.DebugActivity
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity

/**
 * The settings hub opened from home: member information, the onboarding questionnaire,
 * downloads, staff tools for staff members, and sign-out.
 */
class SettingsActivity : ParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<TextView>(R.id.settings_back).setOnClickListener { onBackPressed() }
        analyticsProvider.screen(ES.s_settings)
        val items = findViewById<LinearLayout>(R.id.settings_items)
        fun row(text: Int, action: () -> Unit) {
            val row = layoutInflater.inflate(R.layout.item_home_profile_row, items, false) as TextView
            row.setText(text)
            row.setOnClickListener { action() }
            items.addView(row)
        }
        row(R.string.settings_member_information) {
            startActivity(Intent(this, MemberInformationActivity::class.java))
        }
        row(R.string.settings_questionnaire) {
            startActivity(Intent(this, QuestionnaireV2Activity::class.java)
                    .putExtra(QuestionnaireV2Activity.FROM_SETTINGS, true))
        }
        row(R.string.empty_downloads_title) {
            startActivity(Intent(this, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.FULL_OFFLINE))
        }
        if (isStaff) row(R.string.settings_debug) { startActivity(Intent(this, DebugActivity::class.java)) }
        row(R.string.settings_sign_out) { confirmSignOut() }
    }

    private fun confirmSignOut() {
        AlertDialog.Builder(this)
                .setMessage(R.string.settings_sign_out_confirm)
                .setPositiveButton(R.string.settings_sign_out) { _, _ ->
                    sessionManager.logout()
                    startActivity(intentFactory.newSplashIntent())
                    finish()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }
}
