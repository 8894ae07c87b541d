/*
 * Lets the user pick weekdays for a challenge plan and enables moving on only once enough days are
 * picked. A fragment-scoped EditWeeklyPlanViewModel holds the plan as a seven-slot array of 0/1
 * flags, a day count, a save-enabled flag and save result events. The host activity's
 * JoinChallengeViewModel supplies the minimum number of days and the step to the next screen. On
 * resume the plan is reset and reloaded, and each plan emission checks the boxes and then attaches
 * toggle listeners that write back into the array and gate the next button.
 */
package com.weltevia.android.features.challenges.join.screens

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindViews
import butterknife.ButterKnife
import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.challenges.join.JoinChallengeActivity
import com.weltevia.android.features.challenges.join.JoinChallengeViewModel
import com.weltevia.android.features.challenges.join.callScreenEvent
import com.weltevia.android.features.challenges.join.callTrackEvent
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanViewModel
import com.weltevia.android.views.SquareCheckbox

class WeekDaysScreenFragment : ParentFragment() {

    @BindViews(
            R.id.edit_weekly_monday, R.id.edit_weekly_tuesday,
            R.id.edit_weekly_wenesday, R.id.edit_weekly_thursday,
            R.id.edit_weekly_friday, R.id.edit_weekly_saturday,
            R.id.edit_weekly_sunday
    )
    /**
     * Index i of this list matches index i of the daysPlans array, starting with Monday.
     */
    lateinit var daysViews: List<@JvmSuppressWildcards SquareCheckbox>

    private val viewModel: EditWeeklyPlanViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(EditWeeklyPlanViewModel::class.java)
    }
    /**
     * Read once, on first use, from the host's view model; the host must be a
     * JoinChallengeActivity or the !! throws.
     */
    private val minDays: Int by lazy { vm!!.minDaysPerWeek() }
    private val vm: JoinChallengeViewModel?
        get() = (activity as? JoinChallengeActivity)?.vm

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_challenge_join_weekdays, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    private var copyUpdated = false
    private var copyConfirm = false
    private fun updateCopy(selected: Int) {
        // The title and subtitle are set on the first toggle and again whenever the selection
        // crosses the minimum.
        if (copyUpdated && copyConfirm == (selected >= minDays)) {
            return
        }
        val detailsTitle = view!!.findViewById<AppCompatTextView>(R.id.details_title)
        val errorLabel = view!!.findViewById<AppCompatTextView>(R.id.error_label)
        if (selected >= minDays) {
            detailsTitle.text = getString(R.string.challenge_join_weekdays_confirm)
            errorLabel.text = String.format(getString(R.string.challenge_join_weekdays_confirm_subtitle), minDays)
        } else {
            detailsTitle.text = getString(R.string.challenge_join_weekdays_title)
            errorLabel.text = String.format(getString(R.string.challenge_join_weekdays_subtitle), minDays)
        }
        copyConfirm = selected >= minDays
        copyUpdated = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent()
    }

    override fun onResume() {
        super.onResume()
        // Resetting to seven zeros before loading drops any selection left from an earlier visit
        // and gives the listeners a non-null array to write into.
        viewModel.daysPlansNb.value = 0
        viewModel.daysPlans.value = intArrayOf(0, 0, 0, 0, 0, 0, 0)

        viewModel.loadPrefs()

        activity?.callScreenEvent("team-challenge-sign-up-days")
    }

    private fun initContent() {

        viewModel.daysPlans.observe(viewLifecycleOwner, Observer { iOfLatDaysPlans ->
            var daysCnt = 0
            // The plan must have no more entries than there are checkboxes, or daysViews[i] goes
            // out of range.
            for (i in iOfLatDaysPlans.indices) {
                daysViews[i].isChecked = iOfLatDaysPlans[i] == 1
                if (daysViews[i].isChecked) {
                    daysCnt++
                }
            }
            viewModel.daysPlansNb.value = daysCnt
            // This runs on every emission, and listeners are attached only after the boxes match
            // the plan, so on the first emission the programmatic checks do not reach the
            // handlers.
            initListeners()
        })

        viewModel.daysPlansNb.observe(viewLifecycleOwner, Observer { integer ->
            SpannableStringBuilder(getString(R.string.workout_days_per_week, integer)).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    indexOf(":"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        })

        // Any editSuccess emission advances the host flow, whatever its value.
        viewModel.editSuccess.observe(viewLifecycleOwner, Observer<Boolean> {
            vm?.nextScreen()
        })

        viewModel.error.observe(viewLifecycleOwner, Observer<Int> {
            showToast(R.drawable.ic_toast_error, getString(it))
        })

        viewModel.saveEnable.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<AppCompatTextView>(R.id.button_next).isEnabled = it
        })

        view!!.findViewById<AppCompatTextView>(R.id.button_next).setOnClickListener {
            viewModel.savePrefs()
            activity?.callTrackEvent("team-challenge-sign-up-join")
        }
    }

    private fun initListeners() {
        for (i in daysViews.indices) {
            daysViews[i].setOnCheckedChangeListener { _, isChecked ->
                viewModel.daysPlans.value!![i] = if (isChecked) 1 else 0
                // Setting the same array again makes LiveData notify its observers, which an
                // in-place element write does not do.
                viewModel.daysPlans.value = viewModel.daysPlans.value

                // Each flag is 0 or 1, so the sum is the number of checked days.
                val daysCnt = viewModel.daysPlans.value!!.fold(0) { cnt, b -> cnt + b }
                updateCopy(daysCnt)
                // This equals daysCnt >= minDays: with minDays 3, two days keep the button
                // disabled and three enable it.
                viewModel.saveEnable.value = (daysCnt > minDays - 1)
            }
        }
    }

    companion object {
        fun create(): WeekDaysScreenFragment {
            return WeekDaysScreenFragment()
        }
    }
}
