/*
 * Runs a screen that logs a workout for one coach day. It lists the workout types the view model
 * loads, lets the user select one, shows only the inputs that type lists, checks the duration and
 * passes the entry to the view model. onCreate wires the observers in initContent before calling
 * loadAgenda. A selection sets currentWorkoutType and saveEnable, the save button reads both, and
 * the saved result either closes the screen or turns saving back on.
 */
package com.weltevia.android.features.healthcoach.logworkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.Strings
import kotlinx.android.synthetic.main.activity_log_workout.*

class LogWorkoutActivity : ParentActivity() {

    // Holds the workoutType of the selected item, or null when nothing is selected. Clicks compare
    // against it to toggle the selection, and it is sent with the log.
    private var currentWorkoutType: String? = null

    // Resolved on first use from onCreate, so viewModelFactory must be usable by then.
    private val viewModel: LogWorkoutViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LogWorkoutViewModel::class.java)
    }

    // These extras are read lazily from the launching intent. Ids that createInstance received as
    // null are never put, so they read back as null.
    private val activityTypeId: String? by lazy { intent.getStringExtra(ACTIVITY_TYPE_ID) }
    private val attributionType: String? by lazy { intent.getStringExtra(ATTRIBUTION_TYPE) }
    private val attributionId: String? by lazy { intent.getStringExtra(ATTRIBUTION_ID) }
    private val dayToLog: HealthCoachDay by lazy { intent.getParcelableExtra<HealthCoachDay>(DAY_TO_LOG) }
    // A missing extra counts as launched from the FAB.
    private val fromFab: Boolean by lazy { intent.getBooleanExtra(FROM_FAB, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_log_workout)

        log_workout_back.setOnClickListener { finish() }
        initContent()

        viewModel.loadAgenda()
    }

    private fun initContent() {
        // The save button's enabled state follows this value, so click handling changes saveEnable
        // rather than the button.
        viewModel.saveEnable.observe(this, Observer { enable ->
            log_add_to_plan_btn.isEnabled = enable
        })

        // A failed save (false) turns the button back on so the user can retry.
        viewModel.saved.observe(this, Observer { saved ->
            when {
                saved -> finish()
                else -> viewModel.saveEnable.value = true
            }
        })
        viewModel.logWorkoutData.observe(this, object : Observer<LogWorkoutData> {
            override fun onChanged(data: LogWorkoutData) {
                data.run {
                    // A fresh adapter is built on each emission that has workout types. A null
                    // list keeps the current adapter.
                    workoutTypes?.let { workoutTypes ->
                        log_workouts_items.adapter = WorkoutTypeAdapter(workoutTypes,
                            object : OnItemClickListener<WorkoutType> {
                                override fun onItemClicked(type: WorkoutType) {
                                    (log_workouts_items.adapter as WorkoutTypeAdapter).clean()
                                    duration_error.visibility = View.GONE
                                    // Selecting the current type again deselects it
                                    if (currentWorkoutType != type.workoutType) {
                                        type.fields?.let { fields -> showFields(fields) }
                                        type.isSelected = true
                                        currentWorkoutType = type.workoutType
                                        viewModel.saveEnable.value = true
                                    } else {
                                        currentWorkoutType = null
                                        showFields(listOf())
                                        viewModel.saveEnable.value = false
                                        type.isSelected = false
                                    }
                                    // Redraws every row so the changed isSelected flags show.
                                    log_workouts_items.adapter!!.notifyDataSetChanged()
                                }
                            })
                    }
                }
            }
        })
        // The button is disabled at once, so repeated taps can't start a second save while the
        // first is pending. A validation failure or saved = false turns it back on.
        log_add_to_plan_btn.setOnClickListener { v ->
            v.isEnabled = false
            viewModel.saveEnable.value = false
            hideKeyboard()
            // When shown, duration is required and must be a number of at least 1, so a blank value
            // or "0.5" shows the error and turns the save button back on.
            if (duration_value.visibility == View.VISIBLE && (Strings.isEmpty(duration_value.text.toString().trim())
                || (Strings.notEmpty(duration_value.text) && (duration_value.text.toString().trim().toDoubleOrNull() ?: 0.0) < 1))
            ) {
                // Text that is not a number, such as "abc", becomes 0.0 and also lands here.
                duration_error.visibility = View.VISIBLE
                viewModel.saveEnable.value = true
            } else {
                duration_error.visibility = View.GONE
                // An activity type id from the intent takes precedence over the one in the loaded
                // data.
                viewModel.logWorkoutData.value?.let {
                    viewModel.logNonWelteviaWorkout(
                        activityTypeId ?: it.activityTypeId,
                        attributionType,
                        attributionId,
                        dayToLog,
                        currentWorkoutType,
                        duration_value.visibleOrNull(),
                        calories_value.visibleOrNull(),
                        distance_value.visibleOrNull(),
                        fromFab)
                }
            }
        }

        // Stays empty if the day has no dateTime.
        day_to_log.text = dayToLog.dateTime?.toString("MMM dd, YYYY")
    }

    // Returns null for hidden inputs, so text left in a field hidden after switching types is not
    // sent.
    private fun TextView.visibleOrNull(): String? {
        return if (this.visibility == View.VISIBLE) text.toString() else null
    }

    // Each input is shown only if its key is in the list. For example, ["duration", "distance"]
    // shows duration and distance and hides calories, and an empty list hides all three.
    private fun showFields(fields: List<String>) {

        when {
            fields.contains("duration") -> {
                duration_title.visibility = View.VISIBLE
                duration_value.visibility = View.VISIBLE
            }
            else -> {
                duration_title.visibility = View.GONE
                duration_value.visibility = View.GONE
            }
        }
        when {
            fields.contains("calories") -> {
                calories_title.visibility = View.VISIBLE
                calories_value.visibility = View.VISIBLE
            }
            else -> {
                calories_title.visibility = View.GONE
                calories_value.visibility = View.GONE
            }
        }
        when {
            fields.contains("distance") -> {
                distance_title.visibility = View.VISIBLE
                distance_value.visibility = View.VISIBLE
            }
            else -> {
                distance_title.visibility = View.GONE
                distance_value.visibility = View.GONE
            }
        }
    }

    // Overridden so every exit, whether the back control or a successful save, hides the keyboard
    // first.
    override fun finish() {
        // Hide keyboard if it was open.
        hideKeyboard()
        super.finish()
    }

    companion object {
        fun createInstance(
            context: Context,
            activityTypeId: String?,
            attributionType: String?,
            attributionId: String?,
            day: HealthCoachDay,
            fromFab: Boolean
        ): Intent {
            // Only the two ids and the attribution type are optional. The day and the FAB flag are
            // always put.
            val starter = Intent(context, LogWorkoutActivity::class.java)

            activityTypeId?.let { starter.putExtra(ACTIVITY_TYPE_ID, it) }
            attributionType?.let { starter.putExtra(ATTRIBUTION_TYPE, it) }
            attributionId?.let { starter.putExtra(ATTRIBUTION_ID, it) }

            starter.putExtra(DAY_TO_LOG, day)
            starter.putExtra(FROM_FAB, fromFab)

            return starter
        }

        private const val ACTIVITY_TYPE_ID = "activityTypeId"
        private const val ATTRIBUTION_TYPE = "attributionType"
        private const val ATTRIBUTION_ID = "attributionId"
        const val DAY_TO_LOG = "dayToLog"
        const val FROM_FAB = "fromFab"
        private const val DURATION = "duration"
        private const val CALORIES = "calories"
        private const val DISTANCE = "distance"
    }
}
