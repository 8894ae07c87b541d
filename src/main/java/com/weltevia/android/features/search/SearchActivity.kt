/*
 * Runs a workout search screen in which the user types a keyword, taps a recent keyword or arrives
 * with one in the launching intent, and the view model returns matching workouts. Every edit is
 * sent to the view model's keyword stream, which refills the recent-search list. The search action
 * resets filters, shows the spinner and calls onSearch. Results arrive on an observed stream,
 * where they are numbered, stored in Utils.workouts and shown, then filtered again when filters
 * were picked in FilterActivity. The flags goTop, trackSearch and usedFilters carry state from the
 * search call to the result callback.
 */
package com.weltevia.android.features.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.workoutDetail.FilterActivity
import com.weltevia.android.features.workoutlist.adapters.WorkoutsAdapter
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.createTextWatcher
import com.weltevia.android.util.onEditorActionReceived
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.views.EditTextWithClear
import com.airbnb.lottie.LottieAnimationView
import com.crashlytics.android.Crashlytics
import com.segment.analytics.Properties
import kotlin.jvm.JvmField

class SearchActivity : MainAppCompatActivity() {

    //region atributtes
    companion object {
        /**
         * Intent extra key read at the end of onCreate; a non-blank value starts a search at once.
         */
        @JvmField
        var KEYWORDS: String = "KEYWORDS"
    }

    private lateinit var viewModel: SearchViewModel
    private lateinit var fieldSearch: EditTextWithClear
    private lateinit var buttonCancel: AppCompatTextView
    private lateinit var buttonQuickfind: AppCompatTextView
    private lateinit var filterWorkouts: AppCompatTextView
    private lateinit var progress: LottieAnimationView
    private lateinit var recyclerViewRecent: RecyclerView
    private lateinit var recyclerViewResults: RecyclerView
    private lateinit var layoutEmptyResult: ViewGroup
    private lateinit var recentAdapter: RecentSearchesAdapter
    private lateinit var resultAdapter: WorkoutsAdapter
    /**
     * True for new searches so results scroll to the top; onResume sets it false so a rerun keeps
     * the list position.
     */
    private var goTop: Boolean = false
    /**
     * Armed when a new search starts and cleared by the first result that follows, so reruns from
     * onResume are not tracked again.
     */
    private var trackSearch: Boolean = false
    private var isFromField: Boolean = false
    /**
     * Becomes true only when FilterActivity returns RESULT_OK with data; a new search from the
     * field clears it; it is copied onto each tapped workout.
     */
    private var usedFilters: Boolean = false
    //endregion

    //region override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        fieldSearch = findViewById(R.id.edittext_search)
        recyclerViewRecent = findViewById(R.id.recyclerview_recent_search)
        recyclerViewResults = findViewById(R.id.recyclerview_results)
        layoutEmptyResult = findViewById(R.id.layout_empty_result)
        buttonQuickfind = findViewById(R.id.button_quick_find)
        buttonCancel = findViewById(R.id.button_cancel)
        filterWorkouts = findViewById(R.id.filter_workouts)
        progress = findViewById(R.id.progress)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // ViewModelProviders ties the view model to this activity, and the factory passes in the
        // services it needs.
        viewModel = ViewModelProviders
                .of(this, SearchVMFactory(apiService, recentSearchesRepository, Crashlytics.getInstance(), analyticsProvider))
                .get(SearchViewModel::class.java)

        // A tapped recent keyword goes through the view model, which emits it on
        // observeRecentSearchSelection; that handler is subscribed below.
        recentAdapter = RecentSearchesAdapter { item -> viewModel.onRecentSearchSelected(item.keyword) }
        resultAdapter = WorkoutsAdapter(this, buttonStyle = styleManager.playButtonStyle)

        recyclerViewRecent.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewRecent.adapter = recentAdapter
        recyclerViewResults.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewResults.adapter = resultAdapter

        viewModel.observeRecentKeywordChanges()
            .subscribeWithErrorLog("SearchActivity.observeRecentKeywordChanges", null, Crashlytics.getInstance(), {
                // Replaces the whole list and wraps each keyword in KeywordItem, so a full notify
                // is needed.
                recentAdapter.items = it.map(::KeywordItem)
                recentAdapter.notifyDataSetChanged()
            }).autoDispose(disposables)

        viewModel.observeRecentSearchSelection()
            .subscribeWithErrorLog("SearchActivity.observeRecentSearchSelection", null, Crashlytics.getInstance(), {
                isFromField = false
                analyticsProvider.track(ES.t_search_recent_tap, Properties().putValue(ES.p_query, it))
                // Setting the text fires the text watcher, and then the IME search action runs the
                // field handler below, which starts the search.
                fieldSearch.setText(it, TextView.BufferType.NORMAL)
                fieldSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }).autoDispose(disposables)

        viewModel.observeSearchResults()
                .subscribeWithErrorLog("SearchActivity,observeSearchResults", null, Crashlytics.getInstance(), {
                    if (it.isEmpty()) {
                        showEmptyResult()
                    } else {
                        // Positions follow the unfiltered order, so three results get 0, 1 and 2.
                        // A later filtered list keeps these values, and addLogging reports them.
                        for (x in 0 until it.size) {
                            it[x].position = x
                        }

                        // Full result set that applyFilters filters from, so repeated filtering
                        // never compounds.
                        Utils.workouts = ArrayList(it)
                        if (goTop) {
                            recyclerViewResults.scrollToPosition(0)
                        }
                        resultAdapter.setItems(it)
                        showSearchResults()
                        // Runs after setItems so that, when filters are in use, the filtered
                        // subset replaces the full list just set.
                        applyFilters()
                    }
                    hideKeyboard()
                    val query = fieldSearch.text.toString()
                    // Tracked once for each new search (field or intent), for both empty and
                    // non-empty results. The query is read from the field when the results arrive.
                    if (trackSearch) {
                        trackSearch = false
                        // The query comes from the field, and the count is the unfiltered result
                        // size.
                        analyticsProvider.track(ES.t_search, Properties().putValue(ES.p_query, query).putValue(ES.p_result_count, it.size))
                    }
                }, {
                    // A failed search shows the empty layout, which also hides the spinner.
                    showEmptyResult()
                }).autoDispose(disposables)

        //Search from field
        fieldSearch.onEditorActionReceived(EditorInfo.IME_ACTION_SEARCH) {
            isFromField = true
            val keyword = fieldSearch.text.toString()
            // Trimming with it <= ' ' strips spaces and control characters, so a query of "   "
            // does nothing.
            if (Strings.notEmpty(keyword.trim { it <= ' ' })) {
                // A typed search always starts unfiltered, both in the session and in this screen.
                sessionManager.resetFilters()
                usedFilters = false
                showLoading()
                goTop = true
                trackSearch = true
                viewModel.onSearch(keyword)
            }
        }

        fieldSearch.addTextChangedListener(textChangeListener)

        fieldSearch.setOnClickListener { showKeyboard(fieldSearch) }

        buttonQuickfind.setOnClickListener { startActivity(Intent(this, QuickFindActivity::class.java)) }

        buttonCancel.setOnClickListener { onBackPressed() }

        filterWorkouts.setOnClickListener {
            onFilter()
        }

        showRecentSearches()

        if (intent != null && intent.hasExtra(KEYWORDS) && Strings.notEmpty(intent.getStringExtra(KEYWORDS))) {
            val keyword = intent.getStringExtra(KEYWORDS).toString()
            // The text watcher added above also fires here and shows the recent list until
            // showLoading replaces it; the field text is what onResume and the analytics read
            // later.
            fieldSearch.setText(keyword)
            if (Strings.notEmpty(keyword.trim { it <= ' ' })) {
                sessionManager.resetFilters()
                showLoading()
                goTop = true
                trackSearch = true
                viewModel.onSearch(keyword)
            }
        }
    }

    private fun onFilter() {
        analyticsProvider.track("workoutFilters")
        val intent = Intent(this, FilterActivity::class.java)
        intent.putExtra(FilterActivity.FILTER_ORIGIN, "search")
        // Request code 22 is matched in onActivityResult.
        startActivityForResult(intent, 22)
    }

    private fun applyFilters() {
        if (usedFilters) {
            // Filters from the session are applied to the stored full result list, not to what the
            // adapter currently shows.
            val filteredWorkouts = filterRepository.applyFilters(sessionManager.filters, Utils.workouts)
            resultAdapter.setItems(filteredWorkouts)
            // A null or empty filtered list shows the empty layout over the list instead of
            // switching to the empty state.
            if (filteredWorkouts == null || filteredWorkouts.isEmpty()) {
                layoutEmptyResult.visibility = View.VISIBLE
            } else {
                layoutEmptyResult.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no data intent the result is ignored, even when it is RESULT_OK.
        if (data == null) {
            return
        }

        // onActivityResult runs before onResume, so filters apply at once and apply again when the
        // rerun search below returns.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            usedFilters = true
            applyFilters()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reruns the current query on every return to the screen without showing the spinner, so
        // the old list stays until the new results arrive.
        val keyword = fieldSearch.text.toString()
        if (Strings.notEmpty(keyword.trim { it <= ' ' })) {
            goTop = false
            viewModel.onSearch(keyword)
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapters and removes the watcher so the views and the listener stop holding
        // this activity.
        recyclerViewRecent.adapter = null
        recyclerViewResults.adapter = null
        fieldSearch.removeTextChangedListener(textChangeListener)
    }
    //endregion

    //region private methods
    private fun showRecentSearches() {
        // Each of the four show methods sets all five views, so exactly one state is visible; the
        // filter button shows only with results.
        progress.visibility = View.GONE
        filterWorkouts.visibility = View.GONE
        recyclerViewRecent.visibility = View.VISIBLE
        recyclerViewResults.visibility = View.GONE
        layoutEmptyResult.visibility = View.GONE
    }

    private fun showSearchResults() {
        progress.visibility = View.GONE
        filterWorkouts.visibility = View.VISIBLE
        recyclerViewRecent.visibility = View.GONE
        recyclerViewResults.visibility = View.VISIBLE
        layoutEmptyResult.visibility = View.GONE
    }

    private fun showEmptyResult() {
        progress.visibility = View.GONE
        filterWorkouts.visibility = View.GONE
        recyclerViewRecent.visibility = View.GONE
        recyclerViewResults.visibility = View.GONE
        layoutEmptyResult.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progress.visibility = View.VISIBLE
        filterWorkouts.visibility = View.GONE
        recyclerViewRecent.visibility = View.GONE
        recyclerViewResults.visibility = View.GONE
        layoutEmptyResult.visibility = View.GONE
    }
    //endregion

    //region override OnItemClicked
    override fun onClassClicked(item: WorkoutClass) {
        // Records whether filters were active before logging, then lets the base class handle the
        // tap.
        item.usedFiltered = usedFilters
        addLogging(item)
        super.onClassClicked(item)
    }

    override fun onStartClicked(item: WorkoutClass) {
        item.usedFiltered = usedFilters
        addLogging(item)
        super.onStartClicked(item)

    }
    //endregion

    //region private methods
    private fun addLogging(item: WorkoutClass) {
        val keyword = fieldSearch.text.toString()
        // Sets the play source and workout info on the analytics provider, stores the parent info
        // in the database under the workout id, then tracks the tap with the query, id, name and
        // original position.
        analyticsProvider.playSource = ES.ps_search
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, "search", keyword, ES.t_search)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        analyticsProvider.track(ES.t_search_result_tap, Properties()
                .putValue(ES.p_query, keyword)
                .putValue(ES.p_workout_id, item.id)
                .putValue(ES.p_workout_name, item.name)
                .putValue("position", item.position))
    }

    /**
     * The lambda reads viewModel only when an edit happens, after onCreate has set it. Every edit
     * shows the recent list again and hides the results until the search action is pressed.
     */
    private val textChangeListener = createTextWatcher { query, _, _, _ ->
        isFromField = true
        viewModel.onKeywordChanges(query)
        showRecentSearches()
    }
    //endregion
}
