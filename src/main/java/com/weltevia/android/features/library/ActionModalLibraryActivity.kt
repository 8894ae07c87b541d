/*
 * A modal of actions on one workout, read once from the intent. A missing workout closes the
 * screen with no result. Whether the workout is scheduled or already in a list is judged from the
 * workout's userInfo as passed in. Each change shows the progress bar and runs one repository or
 * API call. On success, the change is tracked and the screen closes with a result code that the
 * caller reads, so each visit makes at most one change. On failure, progress is hidden and a toast
 * is shown, and the modal stays open for another try.
 */
package com.weltevia.android.features.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.library.models.SavedList
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Modal over a workout ("workout_class"): save it to (or take it off) one of the user's lists,
 * or schedule it (or take the schedule off). "PICK_LIST" and "PICK_SCHEDULE" open the matching
 * part directly; otherwise the user picks one. The change goes back as the result code
 * (ClassDetailActivity.FAV_ADD/FAV_REMOVE with the list ids under FAV_OBJECT,
 * SCHEDULE_ADD with the Schedule under SCHEDULE_OBJECT, SCHEDULE_REMOVE).
 */
class ActionModalLibraryActivity : ParentActivity() {

    private lateinit var workout: WorkoutClass
    private lateinit var source: String
    private lateinit var title: TextView
    private lateinit var actions: View
    private lateinit var actionSchedule: TextView
    private lateinit var lists: RecyclerView
    private lateinit var newList: TextView
    private lateinit var schedulePanel: View
    private lateinit var datePicker: DatePicker
    private lateinit var timePicker: TimePicker
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No workout means nothing to act on, so the caller gets the default RESULT_CANCELED.
        val cls = intent.getParcelableExtra<WorkoutClass>("workout_class")
        if (cls == null) {
            finish()
            return
        }
        workout = cls
        // Sent with the analytics events as the source of the action. "workoutDetail" is used when
        // the caller gives none.
        source = intent.getStringExtra("SOURCE") ?: "workoutDetail"
        setContentView(R.layout.activity_action_modal_library)
        title = findViewById(R.id.modal_title)
        actions = findViewById(R.id.modal_actions)
        actionSchedule = findViewById(R.id.modal_action_schedule)
        lists = findViewById(R.id.modal_lists)
        newList = findViewById(R.id.modal_new_list)
        schedulePanel = findViewById(R.id.modal_schedule)
        datePicker = findViewById(R.id.modal_date)
        timePicker = findViewById(R.id.modal_time)
        progress = findViewById(R.id.modal_progress)
        lists.layoutManager = LinearLayoutManager(this)

        findViewById<View>(R.id.modal_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.modal_action_list).setOnClickListener { showLists() }
        // The label is chosen once from the passed-in state. It needs no refresh, since a
        // successful change closes the screen.
        actionSchedule.setText(if (isScheduled()) R.string.library_schedule_remove else R.string.schedule)
        actionSchedule.setOnClickListener { if (isScheduled()) removeSchedule() else showSchedule() }
        newList.setOnClickListener { askNewList() }
        findViewById<View>(R.id.modal_schedule_save).setOnClickListener { saveSchedule() }
        title.text = workout.name

        // If both flags are set, PICK_LIST wins.
        when {
            intent.getBooleanExtra("PICK_LIST", false) -> showLists()
            intent.getBooleanExtra("PICK_SCHEDULE", false) -> showSchedule()
            else -> actions.visibility = View.VISIBLE
        }
    }

    /**
     * Scheduled only when the schedule has an id, which removeSchedule also needs.
     */
    private fun isScheduled() = workout.userInfo?.schedule?.id != null

    /**
     * List memberships come from the passed-in workout and are not reloaded. No userInfo means no
     * list holds it.
     */
    private fun savedListIds(): List<String> = workout.userInfo?.savedLists ?: emptyList()

    private fun showLists() {
        actions.visibility = View.GONE
        title.setText(R.string.library_save_to_list)
        lists.visibility = View.VISIBLE
        newList.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        disposables.add(userRepository.getSavedLists().subscribe({ all ->
            progress.visibility = View.GONE
            // Only lists the user can edit are offered. They are sorted by pinToTop in descending
            // order, and the sort is stable, so lists with equal pinToTop keep the repository's
            // order.
            lists.adapter = ListsAdapter(all.filter { it.isContentEditable }.sortedByDescending { it.pinToTop })
        }, {
            Timber.e(it, "ActionModalLibraryActivity.showLists")
            progress.visibility = View.GONE
            showToast(R.string.error_no_internet)
        }))
    }

    /**
     * A list holding the workout loses it, any other list gets it.
     */
    private fun toggle(list: SavedList) {
        progress.visibility = View.VISIBLE
        // Decided from the passed-in memberships. For example, if the list's id is in savedLists,
        // the workout is removed from it; otherwise it is added.
        val remove = savedListIds().contains(list.id)
        val op = if (remove) userRepository.removeWorkoutFromList(list.id, workout)
        else userRepository.addWorkoutToList(list.id, workout)
        disposables.add(op.subscribe({
            analyticsProvider.track(ES.t_workoutFavorite, analyticsProvider.getPropertiesFromCls(workout, offlineRepository.isAvailableOffline(workout))
                    .putValue("listId", list.id).putValue("status", if (remove) "removed" else "added")
                    .putValue("source", source))
            // The result names only the one list that changed, so the caller updates just that
            // membership.
            finishWith(if (remove) ClassDetailActivity.FAV_REMOVE else ClassDetailActivity.FAV_ADD,
                    Intent().putStringArrayListExtra(ClassDetailActivity.FAV_OBJECT, arrayListOf(list.id)))
        }, {
            Timber.e(it, "ActionModalLibraryActivity.toggle %s", list.id)
            progress.visibility = View.GONE
            showToast(R.string.error_no_internet)
        }))
    }

    private fun askNewList() {
        val field = EditText(this)
        AlertDialog.Builder(this)
                .setTitle(R.string.library_new_list)
                .setView(field)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val name = field.text.toString().trim()
                    // A blank or whitespace-only name closes the dialog and creates nothing.
                    if (name.isNotEmpty()) {
                        progress.visibility = View.VISIBLE
                        disposables.add(userRepository.createNewList(name).subscribe({
                            analyticsProvider.track(ES.t_list_Create, Properties().putValue("listId", it.id))
                            // The newly created list is handed to toggle, which adds the workout
                            // to it and closes the screen with FAV_ADD.
                            toggle(it)
                        }, {
                            progress.visibility = View.GONE
                            showToast(R.string.error_no_internet)
                        }))
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun showSchedule() {
        actions.visibility = View.GONE
        title.setText(R.string.schedule)
        schedulePanel.visibility = View.VISIBLE
        // Keeps dates before today out of the picker. The time picker has no limit.
        datePicker.minDate = System.currentTimeMillis() - 1000
    }

    private fun saveSchedule() {
        // DatePicker months are 0-based and Joda months 1-based, so March (2) becomes 3. The time
        // is built in the default time zone and sent as an ISO string.
        val time = DateTime(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth,
                timePicker.currentHour, timePicker.currentMinute)
        progress.visibility = View.VISIBLE
        disposables.add(apiService.scheduleWorkout(workout.id, mapOf("timestamp" to time.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ schedule ->
                    analyticsProvider.track("schedule", Properties().putValue("schedule-source", source).putValue("status", "success"))
                    finishWith(ClassDetailActivity.SCHEDULE_ADD,
                            Intent().putExtra(ClassDetailActivity.SCHEDULE_OBJECT, schedule))
                }, {
                    Timber.e(it, "ActionModalLibraryActivity.saveSchedule")
                    progress.visibility = View.GONE
                    showToast(R.string.error_no_internet)
                }))
    }

    private fun removeSchedule() {
        // Without a schedule id, the tap does nothing and no progress is shown.
        val scheduleId = workout.userInfo?.schedule?.id ?: return
        progress.visibility = View.VISIBLE
        disposables.add(apiService.removeScheduleWorkout(workout.id, scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    analyticsProvider.track("unschedule", Properties().putValue("unschedule-source", source).putValue("status", "success"))
                    // SCHEDULE_REMOVE carries no data. The caller knows which workout it opened.
                    finishWith(ClassDetailActivity.SCHEDULE_REMOVE, Intent())
                }, {
                    progress.visibility = View.GONE
                    showToast(R.string.error_no_internet)
                }))
    }

    /**
     * setResult must come before finish, or the caller would not receive the result.
     */
    private fun finishWith(resultCode: Int, data: Intent) {
        setResult(resultCode, data)
        finish()
    }

    private inner class ListsAdapter(private val items: List<SavedList>) : RecyclerView.Adapter<ListsAdapter.Holder>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val list = items[position]
            holder.view.text = list.name
            // Checked from the passed-in memberships. Tapping a row does not re-check it, because
            // success closes the screen.
            holder.view.isChecked = savedListIds().contains(list.id)
            holder.view.setOnClickListener { toggle(list) }
        }

        inner class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
    }
}
