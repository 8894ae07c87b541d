/*
 * Shows a list of habits the user can add or remove, either by toggling a row or through a details
 * screen opened for a result. The view model drives the screen: its loading and saving flags
 * toggle the progress view, habitsData fills the adapter, titleData sets the toolbar text, and
 * completion or a network error closes the activity. detailsHabit remembers the row whose details
 * were opened, so onActivityResult can add or remove that habit when the details screen reports
 * which action was clicked. Every resume notifies the view model, passing the FAB flag read from
 * the launching intent.
 */
package com.weltevia.android.features.healthcoach.habits

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.healthcoach.dailyplan.dailyfeed.PlanItemDetailsActivity
import com.weltevia.android.features.healthcoach.dailyplan.toCardModalItem
import com.weltevia.android.features.healthcoach.habits.HabitElement.HabitStatus
import com.weltevia.android.features.healthcoach.habits.HabitViewModel.ErrorMessage
import com.weltevia.android.util.getVisibility
import com.weltevia.android.views.recycler.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_habits.*

class HabitsActivity : MainAppCompatActivity() {

    // Obtained through ViewModelProviders on first access, so the same view model instance
    // outlives configuration changes of this activity.
    private val vm: HabitViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HabitViewModel::class.java)
    }

    // Read lazily from the launching intent; it is false when the FROM_FAB extra is absent.
    private val sourceFromFab: Boolean by lazy { intent.getBooleanExtra(FROM_FAB, false) }

    // Habit whose details screen is open, acted on when that screen returns
    private var detailsHabit: HabitElement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionManager.resetFilters()

        setContentView(R.layout.activity_habits)

        setSupportActionBar(toolbar)
        // The close icon replaces the up arrow, and tapping it finishes the activity in
        // onSupportNavigateUp; the visible title is shown in title_toolbar, so the action bar
        // title stays empty.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        supportActionBar?.title = ""

        recycler_view.layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout on updates.
        recycler_view.setHasFixedSize(true)
        recycler_view.addItemDecoration(
            SpacesItemDecoration(
                resources,
                R.dimen.habits_horizontal_list_item_spacing,
                R.dimen.habits_horizontal_list_item_top_margin,
                R.dimen.habits_horizontal_list_item_bottom_margin,
                R.dimen.margin_start_end,
                R.dimen.margin_start_end
            )
        )
        // Checking a row adds the habit and unchecking it removes it, both sent straight to the
        // view model.
        recycler_view.adapter = HabitAdapter(onHabitAction = { habit, isChecked ->

            if (isChecked)
                vm.addHabit(habit)
            else
                vm.removeHabit(habit)

        }, showDetails = { item, holder ->
            if (holder is HabitViewHolder && item is HabitElement) {

                // Only NORMAL habits get an action: with no userHabitId the habit can be added,
                // and with one it can be deleted. For example, userHabitId 7 with NORMAL gives
                // canBeAdded false and canBeDeleted true, while any other status gives false for
                // both.
                val canBeAdded =
                    (item.userHabitId == null && item.status == HabitStatus.NORMAL)
                val canBeDeleted =
                    (item.userHabitId != null && item.status == HabitStatus.NORMAL)
                val cardModalItem = item.toCardModalItem(canBeAdded, canBeDeleted)

                val intent =
                    PlanItemDetailsActivity.newInstance(cardModalItem, this@HabitsActivity)
                // Stored before launching so the result can be applied to this habit; the next
                // details tap overwrites it.
                detailsHabit = item
                startActivityForResult(intent, REQUEST_CODE)
            }
        })

        // The exposure is logged only when an experiment object is set.
        ParentActivity.onboardingV3Experiment?.let {
            experimentService.logExposedExperiment(it)
        }

        vm.loading.observe(this, Observer {
            progress.visibility = getVisibility(it)
        })

        vm.saving.observe(this, Observer {
            progress.visibility = getVisibility(it)
        })

        // Only a true value closes the screen.
        vm.completed.observe(this, Observer {
            if (it)
                finish()
        })

        vm.errorMessage.observe(this, Observer {
            when (it) {
                ErrorMessage.ERROR_REMOVE -> {
                    showToast("Error removing habit!")
                    // Clearing the error stops LiveData from redelivering the same value and
                    // showing the toast again when the observer is re-attached.
                    vm.resetErrors()
                }
                ErrorMessage.ERROR_ADD -> {
                    showToast("Error saving habit!")
                    vm.resetErrors()
                }
                else -> {
                }
            }
        })

        // The cast relies on the HabitAdapter assigned above.
        vm.habitsData.observe(this, Observer {
            (recycler_view.adapter as HabitAdapter).setItems(it)
        })

        vm.titleData.observe(this, Observer {
            title_toolbar.text = it
        })

        vm.networkError.observe(this, Observer {
            if (it) {
                showToast(R.string.error_connecting_to_weltevia)
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        vm.onResume(sourceFromFab)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from other requests, cancelled results and results without data are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            this.detailsHabit?.let {
                // The details screen returns the clicked action label under this key, and it is
                // compared with the add and remove string resources, so any other label does
                // nothing.
                val clickedItem = data.getStringExtra("clicked_index")
                if (clickedItem != null) {
                    when (clickedItem) {
                        getString(R.string.add_habit) -> vm.addHabit(it)
                        getString(R.string.remove_habit) -> vm.removeHabit(it)
                    }
                }
            }
        }
    }

    // Finishes the activity instead of navigating to a parent.
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }

    companion object {
        const val FROM_FAB = "from_fab"
        private const val REQUEST_CODE = 1001
    }
}
