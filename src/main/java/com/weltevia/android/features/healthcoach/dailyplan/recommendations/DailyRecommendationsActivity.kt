/*
 * Shows a list of daily recommended workouts for a health-coach plan, configured by extras in the
 * launching Intent. onCreate sets up the toolbar, list and adapter. When header and title extras
 * are present it fills the adapter with a header-only entry, then observes the view model's
 * loading and recommendations streams. onResume asks the view model to load and log the list on
 * each return to the screen, and the observer refreshes the adapter. Workout clicks record
 * analytics attribution and a parent-info row before passing the click to the base activity, and
 * instance builds the Intent whose keys the lazy properties read back.
 */
package com.weltevia.android.features.healthcoach.dailyplan.recommendations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.recommendations.DailyRecommendations
import com.weltevia.android.features.recommendations.DailyRecommendationsAdapter
import com.weltevia.android.features.recommendations.DailyRecommendationsViewModel
import com.weltevia.android.features.recommendations.Header
import kotlinx.android.synthetic.main.activity_hc_daily_recommendations.*

class DailyRecommendationsActivity : MainAppCompatActivity() {

    // Created on first use, which is when onCreate attaches the observers; ViewModelProviders
    // scopes it to this activity, so it outlives configuration changes.
    private val vm: DailyRecommendationsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(DailyRecommendationsViewModel::class.java)
    }
    // Assigned in onCreate before anything reads it; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var workoutAdapterDaily: DailyRecommendationsAdapter

    // Extras are read lazily because the Intent is not usable at construction time; each can be
    // null if the activity was started without instance().
    private val queryString: String? by lazy {
        intent.getStringExtra(ACTION)
    }

    private val header: Header? by lazy {
        intent.getParcelableExtra<Header>(HEADER)
    }

    private val titleText: String? by lazy {
        intent.getStringExtra(TITLE)
    }

    private val itemType by lazy {
        intent.getStringExtra(ITEM_TYPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager.resetFilters()
        setContentView(R.layout.activity_hc_daily_recommendations)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        recycler.layoutManager = LinearLayoutManager(this,
            RecyclerView.VERTICAL,
            false)
        recycler.setHasFixedSize(true)
        workoutAdapterDaily = DailyRecommendationsAdapter(this,
            null,
            this,
            styleManager.playButtonStyle)
        recycler.adapter = workoutAdapterDaily

        // Shows the header and title at once, with no workouts, so the screen is not blank while
        // the view model loads.
        if (header != null && titleText != null) {
            workoutAdapterDaily.updateData(
                DailyRecommendations(header!!,
                    titleText!!,
                    "",
                    emptyList())
            )
        }

        workoutAdapterDaily.notifyDataSetChanged()

        vm.loading.observe(this, Observer { showProgress(it) })
        // Each emission replaces the whole adapter content. The attribution extras may be null and
        // are copied onto every workout as is.
        vm.recommendations.observe(this, Observer {
            supportActionBar?.title = it.title

            if (it.workouts.isEmpty()) {
                empty_workouts.visibility = View.VISIBLE
            } else {
                // With workouts present the toolbar starts hidden; showHideAppBar shows it again
                // once the list is scrolled away from the first row.
                toolbar.visibility = View.GONE
                empty_workouts.visibility = View.GONE
                it.workouts.forEach { workout ->
                    workout.attributionType = intent.getStringExtra("ATTRIBUTION_TYPE")
                    workout.attributionId = intent.getStringExtra("ATTRIBUTION_ID")
                    workout.parentName = ES.ps_daily_recommended_workouts_parent
                    workout.parentId = itemType
                    workout.parentType = "coach"
                }
            }

            workoutAdapterDaily.updateData(it)
            workoutAdapterDaily.notifyDataSetChanged()
        })

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView,
                                              newState: Int) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so toolbar visibility is rechecked
                // only after scrolling stops, not on every frame.
                if (newState == 0) showHideAppBar()
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    fun showHideAppBar() {
        val layoutManager: LinearLayoutManager =
            recycler.layoutManager as LinearLayoutManager
        // For example, if row 3 is the first visible row, the toolbar is shown; back at row 0 it
        // is hidden again.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.visibility = View.VISIBLE
        }
    }

    private fun showProgress(loading: Boolean) {
        if (loading) {
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.GONE
        }
    }

    // item.id is used both as the workout id and as the parent id. The parent-info row is written
    // before super handles the click, so it is stored before the base class acts on the click.
    override fun onClassClicked(item: WorkoutClass) {
        analyticsProvider.playSource = ES.ps_daily_recommended_workouts_parent
        analyticsProvider.workoutInfo =
            WorkoutInfo(item.id,
                "coach",
                item.id,
                ES.ps_daily_recommended_workouts_parent)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        super.onClassClicked(item)
    }

    // Stores the same analytics state and database row as onClassClicked, then starts the workout
    // through the base class.
    override fun onStartClicked(item: WorkoutClass) {
        analyticsProvider.playSource = ES.ps_daily_recommended_workouts_parent
        analyticsProvider.workoutInfo =
            WorkoutInfo(item.id,
                "coach",
                item.id,
                ES.ps_daily_recommended_workouts_parent)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        super.onStartClicked(item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation closes this screen, but the result from super is still returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start and on every later resume, so the list reloads and is logged
        // each time the user returns.
        vm.loadData(queryString, itemType)
        vm.logRecommendationsList(itemType)
    }

    companion object {

        private const val ACTION = "action"
        private const val TITLE = "title"
        private const val HEADER = "header"
        private const val ITEM_TYPE = "itemType"

        /**
         * The attribution extras use literal keys that the recommendations observer reads back,
         * and they may be null.
         */
        fun instance(context: Context,
                     actionId: String,
                     title: String,
                     header: Header,
                     attributionType: String?,
                     attributionId: String?,
                     itemType: String): Intent {
            val intent = Intent(context, DailyRecommendationsActivity::class.java)
            intent.putExtra(ACTION, actionId)
            intent.putExtra(HEADER, header)
            intent.putExtra(TITLE, title)
            intent.putExtra("ATTRIBUTION_TYPE", attributionType)
            intent.putExtra("ATTRIBUTION_ID", attributionId)
            intent.putExtra(ITEM_TYPE, itemType)
            return intent
        }
    }

}
