/*
 * Shows the summary screen after a workout ends. initViewModel reads the workout from the intent,
 * scales calories and distance by the completed share, and loads them into SummaryViewModel. Its
 * contentType LiveData then picks one of two layouts: a rating and feedback recap for completed or
 * unfinished classes, or a list of recommended workouts for early assistance. Rating and feedback
 * edits, favorite state and class-detail results all flow through the view model. If Google Fit is
 * connected, a client is built and, once it connects, passed to the view model. The done button
 * routes to the next screen, uploads queued offline completions and finishes.
 */
package com.weltevia.android.features.summary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.ButterKnife
import butterknife.OnClick
import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.common.data.durationFormattedMinutes
import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.home.ModalNotificationActivity
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.player.model.FinishedClassResponse
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.features.summary.SummaryViewModel.SummaryStatus.COMPLETED
import com.weltevia.android.features.summary.SummaryViewModel.SummaryStatus.EARLY_ASSISTANCE
import com.weltevia.android.features.summary.SummaryViewModel.SummaryStatus.NOT_COMPLETED
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.features.workoutlist.adapters.WorkoutsAdapter
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.CONFETTI_TYPE
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.onTextChanged
import com.weltevia.android.util.showKonfetti
import com.weltevia.android.views.NoScrollLinearLayoutManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.Fitness
import com.squareup.picasso.Picasso
import io.reactivex.functions.Consumer
import java.util.Locale
import kotlinx.android.synthetic.main.activity_new_summary.*
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import timber.log.Timber

/**
 * Listens for Google API connection events and for clicks on the recommended workouts list shown
 * in the early-assistance layout.
 */
class SummaryV2Activity : MainAppCompatActivity(), ConnectionCallbacks, OnConnectionFailedListener, OnItemClickListener<WorkoutClass> {

    /**
     * Stays null unless Fit was connected when the screen was created; onConnected passes it to
     * insertSegment.
     */
    private var mClient: GoogleApiClient? = null

    /**
     * Created on first access, which happens in initViewModel during onCreate. The factory is
     * inherited from the base activity.
     */
    private val viewModel: SummaryViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(SummaryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.deleteTempDir(this)
        setContentView(R.layout.activity_new_summary)
        ButterKnife.bind(this)

        // initViewModel must run first because initOverview reads the workout and totals it sets.
        // It can call finish() on invalid data, so the isFinishing check skips Fit setup and view
        // binding for a screen that is closing.
        initViewModel()
        if (isFinishing) return
        checkGoogleFit()
        displayContent()
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    /**
     * Dispatches on resultCode alone and does nothing when the workout has no userInfo. The codes
     * come from ClassDetailActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewModel.workout.userInfo == null) return

        when (resultCode) {
            // If the data or the "SCHEDULE_OBJECT" extra is missing, the chain stops and nothing
            // is added.
            ClassDetailActivity.SCHEDULE_ADD -> data?.getParcelableExtra<Schedule?>("SCHEDULE_OBJECT")?.apply {
                viewModel.addSchedule(this)
            }
            ClassDetailActivity.SCHEDULE_REMOVE -> viewModel.removeSchedule()
            // The "FAV_OBJECT" string list is passed as read, so it may be null if the extra is
            // absent.
            ClassDetailActivity.FAV_ADD -> data?.let {
                viewModel.addFav(it.getStringArrayListExtra("FAV_OBJECT"))
            }
            ClassDetailActivity.FAV_REMOVE -> data?.let {
                viewModel.removeFav(it.getStringArrayListExtra("FAV_OBJECT"))
            }
        }
    }

    private fun displayContent() {
        initOverview()
        // Save and share are hidden offline or in walled-garden mode; otherwise they keep their
        // layout visibility.
        if (isOffline || appSettings.isWalledGarden) {
            icon_save.visibility = View.GONE
            icon_share.visibility = View.GONE
        }
        // The observer is registered before refreshContentType so the status it publishes is
        // rendered. Null statuses are ignored.
        viewModel.contentType.observe(this, Observer { summaryStatus ->
            summaryStatus?.let {
                when (it) {
                    COMPLETED -> displayCompletedContent()
                    NOT_COMPLETED -> displayNotCompletedContent()
                    EARLY_ASSISTANCE -> displayEarlyAssistance()
                }
            }
        })
        viewModel.refreshContentType()
    }

    /**
     * Shows the recap, confetti and an AppsFlyer event carrying the count of completed workouts.
     * Freemium users get the unlock label; others get "continue".
     */
    private fun displayCompletedContent() {
        showRecap(true)
        showKonfetti(konfetti, CONFETTI_TYPE.MUTLICOLOR)
        viewModel.sendAppsFlyerEvent(Utils.countCompletedWorkouts(this))
        if (FLAG_FREEMIUM) {
            showUnlockButton()
        } else {
            button_done.text = getString(R.string.continue_str)
            button_done.setBackgroundResource(R.drawable.blue_square_button)
            // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            button_done.setTextColor(-0x1)
        }
    }

    private fun showUnlockButton() {
        button_done.text = getString(R.string.unlock_weltevia)
        button_done.setBackgroundResource(R.drawable.blue_square_button)
        button_done.setTextColor(-0x1)
    }

    /**
     * Shows the same recap without confetti or the completion event; the button is restyled only
     * for freemium users.
     */
    private fun displayNotCompletedContent() {
        showRecap(true)
        if (FLAG_FREEMIUM) showUnlockButton()
    }

    /**
     * Replaces the recap with a recommendation list. Each non-null emission replaces the adapter's
     * items wholesale, then loadRecommendations starts the fetch.
     */
    private fun displayEarlyAssistance() {
        showRecap(false)
        val adapter = WorkoutsAdapter(this, false, styleManager.playButtonStyle)
        recommended_workouts.layoutManager = NoScrollLinearLayoutManager(this)
        recommended_workouts.adapter = adapter
        viewModel.recommendedWorkouts.observe(this, Observer {
            it?.let {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.loadRecommendations()
    }

    /**
     * Switches between two mutually exclusive view groups: recap views when show is true,
     * recommendation views when it is false. Input listeners are attached only for the recap.
     */
    private fun showRecap(show: Boolean) {
        text_rate_workout.visibility = if (show) View.VISIBLE else View.GONE
        edittext_feedback.visibility = if (show) View.VISIBLE else View.GONE
        summary_rating.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // Sends the untrimmed feedback text with the rating truncated to an int, so 3.5 stars
            // becomes 3.
            summary_rating.onRatingChangeListener = object : MaterialRatingBar.OnRatingChangeListener {
                override fun onRatingChanged(ratingBar: MaterialRatingBar, rating: Float) {
                    viewModel.updateData(edittext_feedback.text.toString(), rating.toInt())
                }
            }
            // Sends the trimmed text and reads the bar's progress as the current rating.
            edittext_feedback.onTextChanged { text, _, _, _ ->
                viewModel.updateData(text.trim().toString(), summary_rating.progress)
            }
        }
        layout_summary.visibility = if (show) View.VISIBLE else View.GONE
        layout_recommendation.visibility = if (show) View.GONE else View.VISIBLE
        icon_checkmark.visibility = if (show) View.VISIBLE else View.GONE
        title_workout_completion.visibility = if (show) View.GONE else View.VISIBLE
        text_recommendation_title.visibility = if (show) View.GONE else View.VISIBLE
        recommended_workouts.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Fills the header and metric tiles from the workout and totals. difficulty must be non-null,
     * or the !! throws.
     */
    private fun initOverview() {
        summary_title_class.text = viewModel.workout.name
        summary_title_class2.text = viewModel.workout.type
        summary_time_text.text = durationFormattedMinutes(viewModel.workout)
        summary_level_icon.setImageResource(Utils.getDifficultyIconFrom(viewModel.workout.difficulty!!))
        summary_level_text.text = getString(Utils.getDifficultyFrom(viewModel.workout.difficulty!!))

        // The trainer image is hidden when there is no trainer or headshot. The name line is left
        // unchanged in that case.
        if (viewModel.workout.trainer != null && viewModel.workout.trainer?.headshot != null) {
            Picasso.get().load(viewModel.workout.trainer?.headshot)
                .transform(CircleTransform())
                .fit()
                .into(summary_trainer_img)
        } else {
            summary_trainer_img.visibility = View.GONE
        }

        if (viewModel.workout.trainer != null && viewModel.workout.trainer?.displayName != null) {
            summary_trainer_name.text = getString(R.string.workout_summary_trainer, viewModel.workout.trainer?.displayName!!)
        }

        // Only the first music genre is shown.
        if (viewModel.workout.musicGenres != null && viewModel.workout.musicGenres!!.isNotEmpty()) {
            text_music_genre.text = getString(R.string.workout_summary_music_genre, viewModel.workout.musicGenres!![0].name)
        }

        // totalCalories is -1 when the workout had no calorie data, so the tile hides. A value of
        // 0 also hides it.
        if (viewModel.totalCalories > 0) {
            summary_calories.metricValue = Strings.toString(viewModel.totalCalories.toInt())
        } else {
            summary_calories.visibility = View.GONE
        }

        summary_duration.metricValue = Utils.durationFormatted(viewModel.totalDuration)

        if (viewModel.totalDistance > 0) {
            summary_miles.visibility = View.VISIBLE
            // Locale.US fixes the separators: 1234.56 becomes "1,234.6 " followed by the localized
            // miles string.
            summary_miles.metricValue = String.format(Locale.US, "%,.1f %s", viewModel.totalDistance, getString(R.string.miles))
        } else {
            summary_miles.visibility = View.GONE
        }

        // A null or negative incline hides the tile; 2.5 renders as "2.5%".
        if (viewModel.workout.incline == null || viewModel.workout.incline!! < 0) {
            summary_incline.visibility = View.GONE
        } else {
            summary_incline.visibility = View.VISIBLE
            summary_incline.metricValue = String.format(Locale.US, "%,.1f%%", viewModel.workout.incline)
        }
    }

    /**
     * The totals are derived before isValid runs, so validation sees the full state.
     */
    private fun initViewModel() {
        viewModel.workout = intent.getParcelableExtra("workout_class")
        viewModel.totalDuration = durationManager.total
        viewModel.percentCompleted = Utils.getPercentCompleted(viewModel.workout, durationManager.total)

        // Calories scale with percentCompleted, so 300 calories at 0.5 gives 150. Missing calories
        // are flagged with -1.
        viewModel.workout.calories?.let {
            viewModel.totalCalories = (it * viewModel.percentCompleted.toDouble()).toFloat()
        } ?: run {
            viewModel.totalCalories = -1f
        }
        // A non-null distance of zero or less leaves totalDistance unchanged; only a null distance
        // sets it to -1.
        viewModel.workout.distance?.let {
            if (it > 0) {
                viewModel.totalDistance = viewModel.percentCompleted * it.toFloat()
            }
        } ?: run {
            viewModel.totalDistance = -1f
        }

        // On invalid data, shows a toast, finishes and returns before analytics or observers are
        // set up. onCreate then sees isFinishing and stops.
        if (!viewModel.isValid()) {
            showToast("Unable to load this class, please try again later", false)
            finish()
            return
        }
        viewModel.sendAnalytics()
        // A null favorite status shows the empty bookmark.
        viewModel.isFav.observe(this, Observer {
            it?.let {
                icon_save.setImageResource(if (it) R.mipmap.ic_bookmark_fill else R.mipmap.ic_bookmark_empty)
            } ?: run {
                icon_save.setImageResource(R.mipmap.ic_bookmark_empty)
            }
        })
        viewModel.refreshFavStatus()
    }

    /**
     * Passes the total duration as "COMPLETION" along with the workout.
     */
    private fun startPostCreation() {
        val intent = Intent(this, PostActivity::class.java)
        intent.putExtra("COMPLETION", durationManager.total)
        intent.putExtra("WORKOUT", viewModel.workout)
        startActivity(intent)
    }

    private fun startGuestPassIfAvailable() {
        getGuestPassIntent()?.apply { startActivity(this) }
    }

    /**
     * Returns an intent only for a rating progress of 5 and only when rated5star returns a type.
     * The flag passed tells rated5star whether the play source is program detail. The type is
     * forwarded as the "type" extra.
     */
    private fun getGuestPassIntent(): Intent? {
        if (summary_rating.progress == 5) {
            val type: String? = Utils.rated5star(this, ES.ps_programDetail == analyticsProvider.getPlaySource())
            type?.apply {
                return Intent(this@SummaryV2Activity, ModalNotificationActivity::class.java).putExtra("type", this)
            }
        }
        return null
    }

    /**
     * Branches are tested in order, so offline wins over freemium and freemium wins over
     * completion. Every path then runs sendOffline and finish.
     */
    private fun goNextScreen() {
        when {
            isOffline -> finish()
            FLAG_FREEMIUM -> startActivity(Intent(this, SubscribeActivity::class.java))
            viewModel.contentType.value == COMPLETED -> startPostCreation()
            else -> startGuestPassIfAvailable()
        }
        sendOffline()
        finish()
    }

    /**
     * Uploads the queued offline completions in one batch. The queue is cleared only when the
     * request succeeds; errors are just logged. The subscription is held in disposables.
     */
    private fun sendOffline() {
        if (!isOffline) {
            val doneList = offlineRepository.getStackDone()
            if (doneList.isNotEmpty()) {
                disposables.add(classRepository
                    .classTakenBatch(this, doneList, false)
                    .subscribe(Consumer<FinishedClassResponse> {
                        offlineRepository.removeAllDone()
                    }, Consumer { Timber.e(it, it.message) }))
            }
        }
    }

    /**
     * Tags the chosen class with the earlyEndAssistance play source and this workout as parent,
     * closes the summary, then starts the class.
     */
    override fun onItemClicked(item: WorkoutClass) {
        analyticsProvider.setWorkoutInfo(WorkoutInfo(item.id, "earlyEndAssistance", viewModel.workout.id, ES.ps_earlyEndAssistance))
        finish()
        onStartClassClick(item)
    }

    /**
     * Records the workout info and stores the parent info in workoutInfoDatabase before the base
     * class opens the class.
     */
    override fun onClassClicked(item: WorkoutClass) {
        analyticsProvider.setWorkoutInfo(WorkoutInfo(item.id, "earlyEndAssistance", viewModel.workout.id, "earlyEndAssistance"))
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        super.onClassClicked(item)
    }

    /**
     * Stores the same analytics and parent records as onClassClicked before the base class starts
     * playback.
     */
    override fun onStartClicked(item: WorkoutClass) {
        analyticsProvider.setWorkoutInfo(WorkoutInfo(item.id, "earlyEndAssistance", viewModel.workout.id, "earlyEndAssistance"))
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        super.onStartClicked(item)
    }

    /** Google Fit Methods */
    private fun checkGoogleFit() {
        // enableAutoManage ties the client to this activity's lifecycle, connecting on start and
        // disconnecting on stop. It routes unresolved failures to onConnectionFailed.
        if (Utils.isFitConnected(this)) {
            mClient = GoogleApiClient.Builder(this)
                .addApi(Fitness.SESSIONS_API)
                .addApi(Fitness.HISTORY_API)
                .addScope(Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(this)
                .enableAutoManage(this, 0, this)
                .build()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        // Rechecks the Fit connection before handing the client and app name to insertSegment.
        if (Utils.isFitConnected(this)) viewModel.insertSegment(mClient, getString(R.string.app_name))
    }

    /**
     * Connection failures and suspensions are ignored, so no segment is written in those cases.
     */
    override fun onConnectionFailed(result: ConnectionResult) {}
    override fun onConnectionSuspended(cause: Int) {}
    /** Google Fit Methods */

    /// BUTTONS
    @OnClick(R.id.icon_save)
    fun toggleFav() {
        // Opens the library modal with request code FAV_TOGGLE; its result comes back through
        // onActivityResult as FAV_ADD or FAV_REMOVE.
        startActivityForResult(Intent(this, ActionModalLibraryActivity::class.java)
            .putExtra("workout_class", viewModel.workout)
            .putExtra("SOURCE", "summary"), FAV_TOGGLE)
    }

    @OnClick(R.id.icon_share)
    fun share() {
        // Tracks the share with fixed status and usedPopup values, then hands the workout to
        // intentFactory.
        val offline = offlineRepository.isAvailableOffline(viewModel.workout)
        analyticsProvider.track("summaryShare", analyticsProvider.getPropertiesFromCls(viewModel.workout, offline)
            .putValue("status", "NOTDEFINED")
            .putValue("usedPopup", "false")
        )
        intentFactory.newShareClassIntent(this, viewModel.workout, true)
    }

    @OnClick(R.id.button_done)
    fun done() {
        // Freemium taps and early-assistance closes are tracked before navigating; the close event
        // includes percentCompleted.
        if (FLAG_FREEMIUM) analyticsProvider.track("freemium-locked-tap", analyticsProvider
            .getPropertiesFromCls(viewModel.workout, false).putValue("source", "summary-screen"))
        if (viewModel.contentType.value == EARLY_ASSISTANCE) {
            analyticsProvider.track("earlyEndAssistanceClose", analyticsProvider
                .getPropertiesFromCls(viewModel.workout, offlineRepository.isAvailableOffline(viewModel.workout))
                .putValue("percentage", viewModel.percentCompleted))
        }
        goNextScreen()
    }
}
