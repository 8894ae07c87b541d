/*
 * Builds one of two pages by appending title and row views, in order, to a single vertical
 * container. The page comes from the argument set by newInstance. On the profile page, the name
 * title and the reminder section are added at once. The stats rows follow when they load, and the
 * past classes are fetched only after that, so the sections appear in this order. The reminder
 * rows read and write their settings through Utils on each tap. Each change re-arms the alarm, is
 * reported to the backend and redraws the rows. Load errors are logged and shown as a toast.
 */
package com.weltevia.android.features.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.weltevia.android.R
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.library.SavedListActivity
import com.weltevia.android.features.reminder.WelteviaAlarmReceiver
import com.weltevia.android.util.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.text.DateFormatSymbols

/**
 * The home pages that have no screen of their own: the member's saved lists ([LISTS]) and the
 * profile with stats and past classes ([PROFILE]).
 */
class HomeProfileFragment : ParentFragment() {

    private lateinit var items: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_home_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        items = view.findViewById(R.id.home_profile_items)
        // Any other value, including missing arguments, shows the profile page.
        if (arguments?.getString(KEY_PAGE) == LISTS) loadLists() else loadProfile()
    }

    private fun loadLists() {
        disposables.add(userRepository.getSavedLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lists ->
                    addTitle(getString(R.string.home_lists_title))
                    // The empty placeholder row has no click action.
                    if (lists.isEmpty()) addRow(getString(R.string.home_empty), null)
                    lists.forEach { list ->
                        addRow(resources.getQuantityString(R.plurals.home_list_row, list.count, list.name, list.count)) {
                            startActivity(Intent(activity, SavedListActivity::class.java).putExtra("listId", list.id))
                        }
                    }
                }, ::showError))
    }

    private fun loadProfile() {
        // With no cached user there is no name title. First and last names are joined with a
        // space. If both are missing, the email is used, or an empty title if that is missing too.
        userRepository.getUser()?.let { user ->
            addTitle(listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifEmpty { user.email ?: "" })
        }
        // Added synchronously, before the stats request returns, so the reminder sits above the
        // stats rows.
        addReminder()
        disposables.add(userRepository.getStats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ stats ->
                    stats.forEach { addRow("${it.name}: ${Math.round(it.amount)}", null) }
                    // History loads only after the stats succeed. A stats error leaves the page
                    // without a history section.
                    loadHistory()
                }, ::showError))
    }

    private fun loadHistory() {
        disposables.add(userRepository.getPastClasses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ classes ->
                    addTitle(getString(R.string.home_history_title))
                    if (classes.isEmpty()) addRow(getString(R.string.home_empty), null)
                    classes.forEach { cls -> addRow(cls.name) { onClassClicked(cls) } }
                }, ::showError))
    }

    /**
     * The workout reminder: an on/off row and one row per weekday (Sunday first, as
     * Utils.getReminderDays stores them). Each change is stored, (re)arms or cancels the alarm and
     * is sent to the backend.
     */
    private fun addReminder() {
        val context = requireContext()
        addTitle(getString(R.string.reminder))
        // The names array is 1-based (Calendar.SUNDAY is 1, index 0 is empty), so day index i
        // reads names[i + 1].
        val names = DateFormatSymbols().weekdays
        // Rows start blank, and show() fills their text from the stored settings.
        val switch = addRow("", null)
        val dayRows = (0 until 7).map { addRow("", null) }
        // cancelAlarm cancels only what this same receiver set; setting it first gives it the alarm's (equal)
        // PendingIntent, so an alarm armed on an earlier visit or run is cancelled too.
        val alarm = WelteviaAlarmReceiver()
        fun show() {
            // A seven-character string of '0' and '1', with Sunday at index 0. The !! throws if
            // nothing is stored.
            val days = Utils.getReminderDays(context)!!
            switch.text = getString(R.string.reminder_row, getString(R.string.reminder_title),
                    getString(if (Utils.getReminderOn(context)) R.string.reminder_state_on else R.string.reminder_state_off))
            dayRows.forEachIndexed { i, row ->
                row.text = getString(R.string.reminder_row, names[i + 1],
                        getString(if (days[i] == '1') R.string.reminder_state_on else R.string.reminder_state_off))
            }
        }
        fun changed() {
            val days = Utils.getReminderDays(context)!!
            val hour = Utils.getReminderTimeHour(context)
            val min = Utils.getReminderTimeMin(context)
            if (Utils.getReminderOn(context)) alarm.setAlarm(context, hour, min, days, true)
            else alarm.run { setAlarm(context, hour, min, days, false); cancelAlarm(context) }
            // The backend receives the same on, days, hour and minute that were just applied
            // locally. A failure only toasts and does not undo the local change.
            disposables.add(apiService.migrateReminder(mapOf("on" to Utils.getReminderOn(context), "days" to days, "hour" to hour, "minute" to min))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, ::showError))
            // Redraws from storage after the change, so the rows show what was actually stored.
            show()
        }
        switch.setOnClickListener {
            Utils.setReminderOn(context, !Utils.getReminderOn(context))
            changed()
        }
        dayRows.forEachIndexed { i, row ->
            row.setOnClickListener {
                val days = Utils.getReminderDays(context)!!.toCharArray()
                // Flips one day. For example, "0100000" with Monday (index 1) tapped becomes
                // "0000000".
                days[i] = if (days[i] == '1') '0' else '1'
                Utils.storeReminderDays(context, String(days))
                changed()
            }
        }
        // Fills the rows once on creation. After that, only changed() redraws them.
        show()
    }

    private fun showError(error: Throwable) {
        Timber.e(error)
        // A callback can arrive after the fragment is detached. In that case the error is only
        // logged, since showing the toast needs the fragment to be attached.
        if (isAdded) showToast(R.string.error_connecting_to_weltevia)
    }

    private fun addTitle(text: String) {
        val title = layoutInflater.inflate(R.layout.item_home_profile_title, items, false) as TextView
        title.text = text
        items.addView(title)
    }

    /**
     * Returns the row so the reminder code can set its text later.
     */
    private fun addRow(text: String, onClick: (() -> Unit)?): TextView {
        val row = layoutInflater.inflate(R.layout.item_home_profile_row, items, false) as TextView
        row.text = text
        onClick?.let { click -> row.setOnClickListener { click() } }
        items.addView(row)
        return row
    }

    companion object {
        const val LISTS = "lists"
        const val PROFILE = "profile"
        private const val KEY_PAGE = "home.page"

        fun newInstance(page: String) = HomeProfileFragment().apply { arguments = bundleOf(KEY_PAGE to page) }
    }
}
