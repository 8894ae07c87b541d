/*
 * Shows the first step of the join flow: the challenge title and three detail rows built from
 * arguments set by create. It reads the view model from the hosting JoinChallengeActivity, so Next
 * advances the flow shared with the other steps. Cancel logs an event and closes the activity. A
 * screen event is logged each time the fragment resumes.
 */
package com.weltevia.android.features.challenges.join.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.challenges.join.ChallengeDetailRow
import com.weltevia.android.features.challenges.join.JoinChallengeActivity
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel
import com.weltevia.android.features.challenges.join.callScreenEvent
import com.weltevia.android.util.visibility
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder

import kotlinx.android.synthetic.main.fragment_challenge_join_details.*

class DetailsScreenFragment : ParentFragment() {

    // The lazy reads use arguments!!, so the fragment must be built through create, or the first
    // access throws.
    private val challengeTitle by lazy { arguments!!.getString(CHALLENGE_TITLE, null) }
    private val minDaysPerWeek by lazy { arguments!!.getInt(MIN_DAYS_PER_WEEK, 0) }
    private val durationInDays by lazy { arguments!!.getInt(DURATION_IN_DAYS, 0) }
    // Null when the host is not a JoinChallengeActivity; Next then does nothing.
    private val vm: JoinChallengeViewModel? get() = (activity as? JoinChallengeActivity)?.vm
    private val adapter: RendererRecyclerViewAdapter = RendererRecyclerViewAdapter()

    companion object {
        private const val CHALLENGE_TITLE = "challengeTitle"
        private const val DURATION_IN_DAYS = "durationInDays"
        private const val MIN_DAYS_PER_WEEK = "minDaysPerWeek"

        // Puts all three values into the arguments bundle so they survive fragment recreation.
        fun create(challengeTitle: String, durationInDays: Int, minDaysPerWeek: Int) = DetailsScreenFragment().apply {
            arguments = bundleOf(MIN_DAYS_PER_WEEK to minDaysPerWeek, DURATION_IN_DAYS to durationInDays, CHALLENGE_TITLE to challengeTitle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_challenge_join_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setHasFixedSize(true)

        recyclerView.layoutManager = LinearLayoutManager(context)

        // Lets setItems update the rows by differences instead of rebinding the whole list.
        adapter.enableDiffUtil()
        adapter.registerRenderer(
                ViewBinder(
                    R.layout.item_challenge_join_details_item,
                    ChallengeDetailRow::class.java,
                    ViewBinder.Binder<ChallengeDetailRow> { model, finder, _ ->
                        finder.setImageResource(R.id.icon, model.icon)
                        finder.setText(R.id.title, model.title)
                        finder.setText(R.id.subtitle, model.subtitle)
                    }
                )
        )

        true.visibility

        recyclerView.adapter = adapter

        details_title.text = challengeTitle

        // Weeks come from integer division, so 30 days shows as 4 weeks and anything under 7 days
        // shows as 0.
        adapter.setItems(
                listOf(
                    ChallengeDetailRow(
                        "${durationInDays / 7}-week program",
                        "Lace up and sweat with us for ${durationInDays / 7} weeks",
                        R.drawable.icon_square_calendar
                    ),
                    ChallengeDetailRow(
                        "$minDaysPerWeek workouts per week",
                        "You'll have to complete $minDaysPerWeek workouts each week", R.drawable.icon_square_running
                    ),
                    ChallengeDetailRow(
                        "Support your team",
                        "Trade support and motivation with your teammates", R.drawable.icon_square_jersey
                    )
                )
        )

        // Logs the cancel event before finishing, while the activity is still available.
        button_cancel.setOnClickListener {
            activity?.let { it.callScreenEvent("team-challenge-sign-up-cancel") }
            this.activity?.finish()
        }

        button_next.setOnClickListener {
            // The view model decides the next step, or sends the join request when this is the
            // last step.
            vm?.nextScreen()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from the background, so the event can be logged
        // more than once per visit.
        activity?.let {
            it.callScreenEvent("team-challenge-sign-up-commitment")
        }

    }
}
