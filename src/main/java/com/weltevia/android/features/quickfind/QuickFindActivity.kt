/*
 * Runs quick find in two views that share one RecyclerView: the filter questions loaded from the
 * API, and the list of matching workouts. Picks are stored in the options of the loaded
 * QuickFindFilter, so they survive going to the results and back. Applying turns the picks into a
 * query string, fetches the quick find workouts and keeps only those QuickFindQuery matches, on
 * the device. showingResults decides whether back returns to the filters or closes the screen, and
 * the applied query is logged with any workout opened or started.
 */
package com.weltevia.android.features.quickfind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.workoutlist.adapters.WorkoutsAdapter
import com.weltevia.android.legacy_core.databinding.ActivityQuickfindBinding
import com.segment.analytics.Properties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Guided search: the user answers the quick find questions, then sees the workouts that match
 * all the answers, and can go back to edit them.
 */
class QuickFindActivity : MainAppCompatActivity() {

    private lateinit var binding: ActivityQuickfindBinding
    private lateinit var resultsAdapter: WorkoutsAdapter
    /**
     * Null until loadFilters succeeds; the edit and apply handlers do nothing before that.
     */
    private var filter: QuickFindFilter? = null
    /**
     * Last applied query string, attached to the analytics info of opened workouts.
     */
    private var query = ""
    private var showingResults = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuickfindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.titleToolbar.setText(R.string.quickfind_title)
        // Goes through onBackPressed, so the toolbar back also returns from the results to the
        // filters.
        binding.backToolbar.setOnClickListener { onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // One adapter serves the results and is reused across searches; the filters get a new
        // FilterAdapter each time.
        resultsAdapter = WorkoutsAdapter(this, buttonStyle = styleManager.playButtonStyle)
        binding.applyButton.setOnClickListener { search() }
        binding.buttonEdit.setOnClickListener { showFilters() }
        analyticsProvider.screen(ES.v_quickFind)
        loadFilters()
    }

    private fun loadFilters() {
        showProgress(true)
        disposables.add(apiService.getQuickFindFilter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showProgress(false)
                    filter = it
                    // The server title replaces the default one only when it is not empty.
                    if (it.title.isNotEmpty()) binding.titleToolbar.text = it.title
                    showFilters()
                }, {
                    Timber.e(it, "QuickFindActivity.loadFilters")
                    showProgress(false)
                    // On failure filter stays null, so only the error message shows and edit does
                    // nothing.
                    showEmpty(getString(R.string.error_no_internet))
                }))
    }

    private fun showFilters() {
        // The new adapter wraps the same filter object, so earlier picks still show as checked.
        val current = filter ?: return
        showingResults = false
        binding.layoutEmptyResult.visibility = View.GONE
        binding.floatingBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.adapter = FilterAdapter(current)
        updateApply()
    }

    private fun updateApply() {
        // Apply is visible only while at least one option is picked; the option click handler
        // calls this after every toggle.
        binding.applyButton.visibility = if (filter?.hasSelection() == true) View.VISIBLE else View.GONE
    }

    private fun search() {
        val current = filter ?: return
        // Example: picking run under type and 10-20 under duration gives type=run&duration=10-20.
        query = current.toQueryString()
        analyticsProvider.track(ES.v_quickfind_apply, Properties().putValue(ES.p_quickFindSource, query))
        binding.applyButton.visibility = View.GONE
        showProgress(true)
        // The request carries no filter: every quick find workout comes back, and QuickFindQuery
        // narrows the list here.
        disposables.add(apiService.getQuickFindResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ workouts ->
                    showProgress(false)
                    showResults(QuickFindQuery(query).filter(workouts))
                }, {
                    Timber.e(it, "QuickFindActivity.search")
                    showProgress(false)
                    showEmpty(getString(R.string.error_no_internet))
                    binding.floatingBar.visibility = View.VISIBLE
                }))
    }

    private fun showResults(workouts: List<WorkoutClass>) {
        // Set even when nothing matched, so back returns to the filters.
        showingResults = true
        binding.floatingBar.visibility = View.VISIBLE
        binding.recyclerView.adapter = resultsAdapter
        resultsAdapter.setItems(workouts)
        // An empty list hides the RecyclerView and shows the no-results message in its place.
        if (workouts.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            showEmpty(getString(R.string.quickfind_no_results))
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.layoutEmptyResult.visibility = View.GONE
        }
    }

    private fun showEmpty(message: String) {
        binding.textEmptyMessage.text = message
        binding.layoutEmptyResult.visibility = View.VISIBLE
    }

    private fun showProgress(show: Boolean) {
        binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        if (showingResults) showFilters() else super.onBackPressed()
    }

    private fun logWorkoutInfo(item: WorkoutClass) {
        analyticsProvider.playSource = ES.ps_quickFindHome
        // Tags the workout with the quick find source and the applied query before the parent info
        // is stored in the workout info database.
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, WorkoutInfo.INFO_TYPE_QUICKFIND, query, ES.ps_quickFindHome)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
    }

    override fun onClassClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        // Logging happens before the base class handles the click.
        super.onClassClicked(item)
    }

    override fun onStartClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        super.onStartClicked(item)
    }

    /**
     * Each group's title followed by its options; picking an option of a single-choice group
     * drops the other picks of that group.
     */
    private inner class FilterAdapter(filter: QuickFindFilter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Flattened into one header row per group (with a null option) followed by that group's
         * options. Example: groups A with a1, a2 and B with b1 give the rows A, a1, a2, B, b1.
         */
        private val rows: List<Pair<QuickFindFilter.Group, QuickFindFilter.Option?>> =
                filter.groups.flatMap { group -> listOf(group to null) + group.options.map { group to it } }

        override fun getItemCount() = rows.size

        /**
         * Type 0 is a group header and type 1 an option.
         */
        override fun getItemViewType(position: Int) = if (rows[position].second == null) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_quickfind_group else android.R.layout.simple_list_item_multiple_choice
            // The framework's multiple-choice row is itself a CheckedTextView, and the group row
            // is cast to a TextView, so the holder needs no fields.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (group, option) = rows[position]
            if (option == null) {
                (holder.itemView as TextView).text = group.title
                return
            }
            val view = holder.itemView as CheckedTextView
            view.text = option.label
            view.isChecked = option.selected
            view.setOnClickListener {
                val select = !option.selected
                // Picking in a single-choice group first clears every option of that group;
                // unpicking clears only this option, so such a group can end with nothing picked.
                if (select && !group.isMultiSelect) group.options.forEach { it.selected = false }
                option.selected = select
                // Every row is redrawn, since other options of the group may have changed.
                notifyDataSetChanged()
                updateApply()
            }
        }
    }
}
