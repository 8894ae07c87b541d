/*
 * Shows one trainer, chosen by the TRAINER_ID extra, together with the trainer's classes. onCreate
 * finishes at once if the id is missing. Otherwise load() fetches the trainer and the classes
 * together, so the screen fills only when both requests succeed, and either failure shows the
 * error text. The loaded trainer is kept in a field that the options menu reads to offer the video
 * item. Taps on a class first record this trainer as the class's parent for analytics, and then
 * the base activity handles them.
 */
package com.weltevia.android.features.trainers

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.models.Trainer
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.recommendations.DailyRecommendations
import com.weltevia.android.features.recommendations.DailyRecommendationsAdapter
import com.weltevia.android.features.recommendations.Header
import com.segment.analytics.Properties

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * A trainer ("TRAINER_ID" extra): picture, name, subtitle and bio, the trainer's video from the
 * menu, and the trainer's classes.
 */
class TrainerActivity : MainAppCompatActivity() {

    private lateinit var trainerId: String
    /**
     * Null until load succeeds. The menu code and logWorkoutInfo read it through safe calls.
     */
    private var trainer: Trainer? = null
    private lateinit var adapter: DailyRecommendationsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(EXTRA_TRAINER_ID)
        // A missing or empty id ends the screen before any layout is set, so trainerId, the
        // adapter and the views are never used.
        if (id.isNullOrEmpty()) {
            finish()
            return
        }
        trainerId = id
        setContentView(R.layout.activity_trainer)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        adapter = DailyRecommendationsAdapter(this, null, this, styleManager.playButtonStyle)
        recycler.adapter = adapter
        load()
    }

    private fun load() {
        val progress = findViewById<ProgressBar>(R.id.trainer_progress)
        progress.visibility = View.VISIBLE
        // zip emits only when both requests succeed, and it fails as a whole if either one fails,
        // so a trainer is never shown without the class list. A null workouts list becomes an
        // empty one.
        disposables.add(Single.zip(apiService.getTrainerDetail(trainerId), apiService.getTrainerClasses(trainerId),
                BiFunction { trainer: Trainer, classes: com.weltevia.android.features.workoutlist.model.Workouts ->
                    trainer to classes.workouts.orEmpty()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (trainer, workouts) ->
                    progress.visibility = View.GONE
                    this.trainer = trainer
                    supportActionBar?.title = trainer.displayName
                    // Each class is stamped with this trainer as its parent: the trainer-details
                    // type, the trainer's id and the trainer's name.
                    workouts.forEach {
                        it.parentType = WorkoutInfo.INFO_TYPE_TRAINER_DETAILS
                        it.parentId = trainer.id
                        it.parentName = trainer.displayName
                    }
                    // The header picture prefers the body shot and falls back to the headshot. A
                    // null name or bio becomes an empty string.
                    adapter.updateData(DailyRecommendations(Header(trainer.bodyshot ?: trainer.headshot, trainer.displayName),
                            trainer.displayName ?: "", trainer.bio ?: "", workouts))
                    adapter.notifyDataSetChanged()
                    // The menu was built before the trainer existed, so this makes
                    // onCreateOptionsMenu run again and lets the video item appear.
                    invalidateOptionsMenu()
                    analyticsProvider.screen(ES.s_trainerDetails, Properties().putValue(ES.v_trainerId, trainer.id))
                }, {
                    Timber.e(it, "TrainerActivity.load %s", trainerId)
                    progress.visibility = View.GONE
                    findViewById<TextView>(R.id.trainer_error).visibility = View.VISIBLE
                }))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // trainer?.videoUrl is null both before loading and for a trainer with no video, and
        // isNullOrEmpty also covers an empty url, so the item stays hidden in all three cases.
        if (!trainer?.videoUrl.isNullOrEmpty()) {
            menu.add(Menu.NONE, MENU_VIDEO, Menu.NONE, R.string.trainer_video)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // When there is no url, let is skipped but the method still returns true, so the tap
            // is consumed with no effect.
            MENU_VIDEO -> trainer?.videoUrl?.let {
                analyticsProvider.track(ES.t_trainer_video_play, Properties().putValue(ES.v_trainerId, trainerId))
                openUrl(it)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Sets the play source and workout info on the shared analytics provider, then stores the
     * parent info that the provider gives back for the class id. The trainer name is null if load
     * has not finished yet.
     */
    private fun logWorkoutInfo(item: WorkoutClass) {
        analyticsProvider.playSource = ES.ps_trainerDetails
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, WorkoutInfo.INFO_TYPE_TRAINER_DETAILS, trainerId, trainer?.displayName)
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
    }

    /**
     * Logging happens before the base handling of the tap.
     */
    override fun onClassClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        super.onClassClicked(item)
    }

    override fun onStartClicked(item: WorkoutClass) {
        logWorkoutInfo(item)
        super.onStartClicked(item)
    }

    companion object {
        const val EXTRA_TRAINER_ID = "TRAINER_ID"
        /**
         * Item id of the video menu entry, matched in onOptionsItemSelected.
         */
        private const val MENU_VIDEO = 1
    }
}
