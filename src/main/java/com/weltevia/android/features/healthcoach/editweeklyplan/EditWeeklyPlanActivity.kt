/*
 * Shows the weekly workout plan as seven Monday-to-Sunday checkboxes and lets the user edit and
 * save it through EditWeeklyPlanViewModel. Each onResume clears the view model's day array and
 * count, then reloads the saved days. LiveData observers push state back into the views: the
 * checkbox states, the bold count label, the save button's enabled state and the toasts. Checkbox
 * listeners write each toggle into the shared array and recompute whether saving is allowed.
 */
package com.weltevia.android.features.healthcoach.editweeklyplan

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindViews
import butterknife.ButterKnife
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.healthcoach.habits.HabitsActivity
import com.weltevia.android.util.getVisibility
import com.weltevia.android.views.SquareCheckbox
import kotlinx.android.synthetic.main.activity_edit_weekly_plan.*

class EditWeeklyPlanActivity : ParentActivity() {

    // The binding order fixes index 0 as Monday and index 6 as Sunday, which the view model's
    // day-number conversion relies on.
    @BindViews(R.id.edit_weekly_monday, R.id.edit_weekly_tuesday, R.id.edit_weekly_wenesday, R.id.edit_weekly_thursday,
            R.id.edit_weekly_friday, R.id.edit_weekly_saturday, R.id.edit_weekly_sunday)
    lateinit var daysViews: List<@JvmSuppressWildcards SquareCheckbox>

    private val viewModel: EditWeeklyPlanViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(EditWeeklyPlanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_weekly_plan)
        toolbar?.setNavigationOnClickListener { finish() }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        ButterKnife.bind(this)
        initContent()
    }

    override fun onResume() {
        super.onResume()
        // The array must be reset before loadPrefs, because loadPrefs writes into daysPlans.value
        // without a null check and only sets entries to 1, never back to 0.
        viewModel.daysPlansNb.value = 0
        viewModel.daysPlans.value = intArrayOf(0, 0, 0, 0, 0, 0, 0)
        viewModel.loadPrefs()
        // The error text shows minWorkoutDays; listeners toggle its visibility.
        error_label.text = String.format(getString(R.string.workout_days_per_week_error), viewModel.minWorkoutDays)
    }

    private fun initContent() {

        viewModel.daysPlans.observe(this, Observer {
            var checkedCount = 0
            it.forEachIndexed { index, i ->
                daysViews[index].isChecked = i == 1
                if (daysViews[index].isChecked) checkedCount++
            }
            // The count is recomputed from the array, so it matches the checked boxes.
            viewModel.daysPlansNb.value = checkedCount
            // Listeners are attached only after the checkbox states are set, so the first load's
            // changes happen before any listener exists.
            initListeners()
        })

        viewModel.daysPlansNb.observe(this, Observer {
            val builder = SpannableStringBuilder(getString(R.string.workout_days_per_week, it))
            val styleSpan = StyleSpan(Typeface.BOLD)
            // Only the text before the first colon is made bold.
            builder.setSpan(styleSpan, 0, builder.indexOf(":"),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            edit_weekly_days_nb.text = builder
        })

        viewModel.editSuccess.observe(this, Observer {
            showToast(R.drawable.ic_toast_validation, getString(R.string.success_plans))
        } )

        viewModel.error.observe(this, Observer {
            showToast(R.drawable.ic_toast_error, getString(it))
        })

        viewModel.saveEnable.observe(this, Observer {
            edit_weekly_save_changes.isEnabled = it
        })

        edit_weekly_save_changes.setOnClickListener { viewModel.savePrefs() }

        // FROM_CALENDAR=true is passed to the questionnaire screen.
        edit_weekly_fitness.setOnClickListener { startActivity(Intent(this, EditQuestionnaireActivity::class.java)
                .putExtra("FROM_CALENDAR", true)) }

        edit_weekly_habits.setOnClickListener { startActivity(Intent(this, HabitsActivity::class.java)) }
    }

    private fun initListeners() {
        for (i in daysViews.indices) {
            daysViews[i].setOnCheckedChangeListener { _, isChecked ->
                viewModel.daysPlans.value!![i] = if (isChecked) 1 else 0
                // Assigning the same array back notifies the observers, which then refresh the
                // checkboxes and the count.
                viewModel.daysPlans.value = viewModel.daysPlans.value

                val sum = viewModel.daysPlans.value!!.sum()
                error_label.visibility = (sum < viewModel.minWorkoutDays).getVisibility()
                // Saving needs more than one day, at least minWorkoutDays and a change from the
                // last loaded or saved state. For example, with a minimum of 2, checking Monday
                // and Wednesday gives "1, 0, 1, 0, 0, 0, 0", which enables saving if that differs
                // from previousAnswer.
                viewModel.saveEnable.value = (sum > 1 && viewModel.previousAnswer != viewModel.daysPlans.value!!.joinToString() && sum >= viewModel.minWorkoutDays)
            }
        }
    }

    // Override
    // --------------------------------------------------------------------------------------------

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen, like the navigation click.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
