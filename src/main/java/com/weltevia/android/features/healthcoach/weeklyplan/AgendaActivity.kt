/*
 * Shows the weekly plan screen. It reads whether it was opened from onboarding, asks
 * AgendaViewModel to load the agenda on every resume, and fills the header, the details list and
 * the routine list from each emitted Agenda. Load failures show as an error toast. Onboarding mode
 * hides the close button, lets the subtitle show more lines and shows a get-started button that
 * leads home. An app bar listener swaps the close icon and the toolbar title as the header
 * collapses.
 */
package com.weltevia.android.features.healthcoach.weeklyplan

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanActivity
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_agenda.*

class AgendaActivity : ParentActivity() {
    // Set once from the launching intent; it picks the subtitle's collapsed line count, which
    // buttons are shown, and the click source sent with analytics.
    private var isFirstTime = false
    private val viewModel: AgendaViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(AgendaViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agenda)
        isFirstTime = intent.getBooleanExtra("FIRST_TIME_ONBOARDING", false)
        agenda_back.setOnClickListener {
            finish()
        }
        initContent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after onCreate, so coming back from
        // EditWeeklyPlanActivity fetches the plan again and re-runs the observer below.
        viewModel.loadAgenda(isFirstTime)
    }

    private fun initContent() {
        // Both lists have nested scrolling turned off so they scroll as part of the surrounding
        // layout rather than on their own.
        ViewCompat.setNestedScrollingEnabled(agenda_details, false)
        ViewCompat.setNestedScrollingEnabled(agenda_routine, false)
        viewModel.agenda.observe(this, Observer {
            // The whole block runs again for each emission, replacing adapters and listeners; a
            // null details or agenda list hides its view.
            it.run {
                agenda_title.text = title
                agenda_toolbar_title.text = title
                agenda_subtitle.text = description
                details?.let {
                    agenda_details.adapter = DetailsAdapter(it)
                } ?: run {
                    agenda_details.visibility = View.GONE
                }
                agenda?.let {
                    val recyclerViewPool = RecyclerView.RecycledViewPool()
                    agenda_routine.adapter = RoutineAdapter(it, recyclerViewPool)
                } ?: run {
                    agenda_routine.visibility = View.GONE
                }
                val moreText = SpannableString(getString(R.string.read_more))
                moreText.setSpan(StyleSpan(Typeface.BOLD), 0, moreText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                agenda_subtitle.setEllipsizeText(moreText, 0)
                agenda_edit_cta.setOnClickListener {
                    viewModel.logAttempt()
                    startActivity(Intent(this@AgendaActivity, EditWeeklyPlanActivity::class.java))
                }
                agenda_edit_cta.text = editCta
                agenda_get_started.text = continueCta
                if (isFirstTime) {
                    agenda_back.visibility = View.GONE
                    agenda_subtitle.maxLines = 4
                    agenda_get_started_layout.visibility = View.VISIBLE
                } else {
                    agenda_subtitle.maxLines = 2
                }
                agenda_subtitle.setOnClickListener {
                    // A maxLines of 100 marks the expanded state, and a tap toggles between it and
                    // the collapsed count: outside onboarding 2 → 100 → 2, in onboarding 4 → 100 →
                    // 4.
                    if (agenda_subtitle.maxLines == 100) {
                        if (isFirstTime) {
                            agenda_subtitle.maxLines = 4
                        } else {
                            agenda_subtitle.maxLines = 2
                        }
                    } else {
                        agenda_subtitle.maxLines = 100
                    }
                }
                agenda_get_started.setOnClickListener {
                    startActivity(intentFactory.newHomeIntent())
                }
            }
        })
        viewModel.error.observe(this, Observer {
            showToast(R.drawable.ic_toast_error, getString(it))
        })
        // Once the app bar is fully collapsed, switch to the dark close icon and show the toolbar title
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val showing_title = verticalOffset == -1 * appBarLayout.totalScrollRange
            // verticalOffset runs from 0 down to minus totalScrollRange, so with a range of 300
            // the title and the dark icon appear only at offset -300.
            agenda_back.setImageDrawable(ContextCompat.getDrawable(this, if (showing_title) R.drawable.ic_close_black_24dp else R.drawable.ic_close_white_24dp))
            agenda_toolbar_title.visibility = if (showing_title) View.VISIBLE else View.GONE
        })
    }
}
