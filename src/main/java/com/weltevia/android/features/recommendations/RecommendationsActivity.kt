/*
 * Shows the user's recommendation set in a vertical list. The ViewModel loads it in onCreate, and
 * three LiveData observers drive the progress bar, the empty message and the list. When a set
 * arrives, each workout is tagged with the set's id and title, and a header is built from the
 * background image and title. The adapter then gets the whole data again. The set id is kept in a
 * field so that a tap on a class or its start button records where the workout came from before
 * the base activity handles the tap.
 */
package com.weltevia.android.features.recommendations

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo

/**
 * The user's personal workout recommendations: a header and the recommended workouts.
 */
class RecommendationsActivity : MainAppCompatActivity() {

    /**
     * Resolved on first use; the ViewModelProvider keeps the same instance across configuration
     * changes, while each onCreate still calls loadRecommendations again.
     */
    private val vm: RecommendationsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(RecommendationsViewModel::class.java)
    }
    private lateinit var adapter: DailyRecommendationsAdapter
    private var recommendationSetId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendations)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        val recycler = findViewById<RecyclerView>(R.id.recycler)
        val progress = findViewById<ProgressBar>(R.id.recommendations_progress)
        val empty = findViewById<TextView>(R.id.empty_workouts)
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = DailyRecommendationsAdapter(this, null, this, styleManager.playButtonStyle)
        recycler.adapter = adapter

        vm.loading.observe(this, Observer { progress.visibility = if (it) View.VISIBLE else View.GONE })
        // This observer only ever shows the empty message; a later successful load hides it again
        // through the recommendations observer.
        vm.error.observe(this, Observer { if (it) empty.visibility = View.VISIBLE })
        vm.recommendations.observe(this, Observer {
            recommendationSetId = it.recommendationSetId
            supportActionBar?.title = it.collapsedTitle
            empty.visibility = if (it.workouts.isEmpty()) View.VISIBLE else View.GONE
            // Each workout is changed in place, so the tags stay on the same objects the adapter
            // is given below.
            it.workouts.forEach { workout ->
                workout.parentType = WorkoutInfo.INFO_TYPE_RECOMMENDED
                workout.parentId = it.recommendationSetId
                workout.parentName = it.title
            }
            adapter.updateData(DailyRecommendations(Header(it.background.image, it.title),
                    it.title, it.subtitle, it.workouts))
            adapter.notifyDataSetChanged()
        })
        vm.loadRecommendations()
    }

    /**
     * Stores the set id and play source for the workout before it is opened or played; the
     * database then gets the parent info that the analytics provider builds from them.
     */
    private fun logWorkoutInfo(item: WorkoutClass) {
        analyticsProvider.playSource = ES.ps_recommended_workouts
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, WorkoutInfo.INFO_TYPE_RECOMMENDED,
                recommendationSetId, ES.ps_recommended_workouts)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
    }

    override fun onClassClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        super.onClassClicked(item)
    }

    override fun onStartClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        super.onStartClicked(item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
