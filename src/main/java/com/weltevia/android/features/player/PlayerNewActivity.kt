/*
 * Plays a workout class through a MediaBrowserCompat bound to MusicService and mirrors the session
 * in the controls, seek bar and countdown. onCreate validates the class extra, picks a layout and
 * disables the controls. onResume either reconnects the existing browser or, for offline play,
 * copies the media to temp files first; it then starts the service and calls startPlay, which
 * builds the callbacks and connects. After connectToSession attaches a controller, playback-state
 * changes start or stop a timer whose ticks run updateProgress on the main thread. updateProgress
 * extrapolates the position, feeds durationManager and the overview, and stops the service once
 * the position passes duration; durationManager's stop event then leads through goSummary to the
 * summary screens.
 */
package com.weltevia.android.features.player

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.ConnectionCallback
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.challenges.dialogs.ChallengePointsDialogActivity
import com.weltevia.android.features.common.data.durationFormattedMinutes
import com.weltevia.android.features.common.data.models.AudioExperiment
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStreakDialogActivity
import com.weltevia.android.features.summary.SummaryV2Activity
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.features.workoutDetail.WorkoutMovesAdapter
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getVisibility
import com.squareup.picasso.Picasso

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import timber.log.Timber

class PlayerNewActivity : MainAppCompatActivity() {

    @BindView(R.id.trainer_image)
    lateinit var mTrainerImg: ImageView

    @BindView(R.id.player_seeker)
    lateinit var mSeekbar: SeekBar

    @BindView(R.id.player_play_pause)
    lateinit var mPlayPause: ImageView

    @BindView(R.id.player_fast_forward)
    lateinit var mFastForward: ImageView

    @BindView(R.id.player_fast_backward)
    lateinit var mFastBackward: ImageView

    @BindView(R.id.player_buffering)
    lateinit var mLoading: TextView

    @BindView(R.id.trainer_name)
    lateinit var mTrainerName: TextView

    @BindView(R.id.genre)
    lateinit var genre: TextView

    @BindView(R.id.header_type)
    lateinit var type: TextView

    @BindView(R.id.header_title)
    lateinit var title: TextView

    @BindView(R.id.header_subtitle)
    lateinit var subtitle: TextView

    @BindView(R.id.player_detail_start)
    lateinit var detailStart: TextView

    @BindView(R.id.player_detail_end)
    lateinit var detailEnd: TextView

    @BindView(R.id.player_countdown)
    lateinit var countdown: TextView

    /**
     * Set when the motion layout reaches its end state and pauses playback; on returning to the
     * start state, playback resumes only if this is set.
     */
    private var fromExpandEvent: Boolean = false

    private var recyclerMoves: RecyclerView? = null

    private var drawerOffline: TextView? = null

    /**
     * Set by doGoSummary before it calls finish(), so finish() skips the slide-out animation on
     * the way to the summary.
     */
    private var goSummary = false
    /**
     * Makes listenForStop open the summary at most once per startPlay; startPlay resets it to
     * false.
     */
    private var stopped = false

    /**
     * Read from the "offline" extra in onCreate and used by onResume to choose the temp-file path;
     * doGoSummary overwrites it.
     */
    private var isPlayerOffline = false

    private var totalCalories = 0f
    private var totalDistance = 0f

    /**
     * Created without a Looper, so it uses the creating thread's Looper; progress updates posted
     * from the executor therefore run on the UI thread.
     */
    private val mHandler = Handler()
    /**
     * The one repeating progress task; scheduleSeekbarUpdate cancels the previous one before
     * creating another.
     */
    private var mScheduleFuture: ScheduledFuture<*>? = null
    /**
     * Last state passed to updatePlaybackState; updateProgress extrapolates the position from it
     * and does nothing while it is null.
     */
    private var mLastPlaybackState: PlaybackStateCompat? = null

    private var mMediaBrowser: MediaBrowserCompat? = null
    private var mConnectionCallback: ConnectionCallback? = null
    /**
     * Only fires timer ticks. It is shut down in onDestroy, after which scheduleSeekbarUpdate
     * schedules nothing.
     */
    private val mExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Playback position in ms, recomputed on each updateProgress; public so other classes in the
     * package can set it.
     */
    var currentPosition: Long = 0
    /**
     * Class length in ms, from metadata or durationManager.maxDuration; 0 until metadata arrives.
     */
    private var duration: Long = 0
    private var onConnecting = false
    /**
     * Set when the position passes duration or when durationManager reports a stop.
     */
    var classFinished = false
    /**
     * Fraction of the class completed; workout credit, streak screens and challenge points all
     * require it to be strictly above 0.5.
     */
    var percentCompleted = 0f

    private var mCallback: MediaControllerCompat.Callback? = null

    /**
     * Counts confirmed end-workout choices; from the third one on, a force-stop dialog is also
     * shown.
     */
    private var endWorkoutClickCount = 0
    private lateinit var cls: WorkoutClass

    private val mUpdateProgressTask = object : Runnable {
        override fun run() {
            updateProgress()
        }
    }

    /**
     * Exists only in the visual-guides layout; when it is null, the transition checks in
     * updateCountDown and onBackPressed are skipped.
     */
    private var mMotionLayout: MotionLayout? = null

    /**
     * The slide-out animation is applied only when the activity is not leaving for the summary.
     */
    override fun finish() {
        super.finish()
        if (!goSummary) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out)
        }
    }

    /**
     * Refreshes progress first so currentPosition is current. Nothing happens until a controller
     * with a playback state is attached.
     */
    @OnClick(R.id.player_play_pause)
    internal fun playPause() {
        updateProgress()
        val state = if (mediaController() != null) mediaController()?.playbackState else null
        if (state != null) {
            val controller = if (mediaController() != null) mediaController()!!.transportControls else null
            if (state.state == STATE_PLAYING) {
                controller?.pause()
                stopSeekbarUpdate()
            } else {
                controller?.play()
                scheduleSeekbarUpdate()
            }
            Timber.d("onClick with state %s", state.state)
        }
    }

    /**
     * forcePlay runs first so a paused player resumes. Within 30 s of the end, the end-workout
     * dialog opens instead: with duration 1,800,000 and position 1,780,000, position >= 1,770,000.
     * While duration is still 0, every position takes the dialog branch.
     */
    @OnClick(R.id.player_fast_forward)
    internal fun fastForward() {
        forcePlay()
        updateProgress()
        if (mediaController() != null) {
            val controller = mediaController()?.transportControls
            // Only fast-forward if not at the end of current song
            if (controller != null && currentPosition < duration - 30000) {
                controller.fastForward()
            } else if (controller != null && currentPosition >= duration - 30000) {
                onEndWorkoutClick()
            }
        }
    }

    /**
     * Resumes only from paused or stopped; playing and buffering states are left as they are.
     */
    private fun forcePlay() {
        var state: PlaybackStateCompat? = null

        if (mediaController() != null) {
            state = mediaController()!!.playbackState
        }
        if (state != null && (state.state == STATE_PAUSED || state.state == STATE_STOPPED)) {
            val controller = mediaController()!!.transportControls
            controller?.let {
                it.play()
                scheduleSeekbarUpdate()
            }
        }
    }

    /**
     * forcePlay runs first. Within the first 30 s the player seeks to 0 instead of rewinding: at
     * position 12,000, 12,000 > 30,000 is false, so it calls seekTo(0).
     */
    @OnClick(R.id.player_fast_backward)
    internal fun fastBackward() {
        forcePlay()
        updateProgress()
        if (mediaController() != null) {
            val controller = mediaController()!!.transportControls
            // Only rewind if not at beginning of current song
            if (controller != null && currentPosition > 30000) {
                controller.rewind()
            } else {
                mediaController()!!.transportControls.seekTo(0)
                scheduleSeekbarUpdate()
            }
        }
    }

    /**
     * Returns the controller that connectToSession attached to this activity, or null before that.
     */
    fun mediaController(): MediaControllerCompat? {
        return MediaControllerCompat.getMediaController(this)
    }

    /**
     * Leaves with a toast if the class extra is absent. The layout with the moves drawer is used
     * only when the class has at least one move. The transport controls stay disabled until
     * startPlay.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null || !intent.hasExtra("workout_class") ||
                intent.getParcelableExtra<Parcelable>("workout_class") == null) {
            showToast(R.string.unable_load_class)
            finish()
            return
        }

        activeGroupManager.sync()

        cls = intent.getParcelableExtra("workout_class")
        val moves = cls.moves
        if (moves != null && moves.isNotEmpty()) {
            setContentView(R.layout.activity_player_visual_guides)
            ButterKnife.bind(this)
            recyclerMoves = findViewById(R.id.recycler_moves)
            drawerOffline = findViewById(R.id.drawer_offline)
            mMotionLayout = findViewById(R.id.motionLayout)
            mMotionLayout!!.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout, i: Int, i1: Int) {
                    Timber.d("motion layout: onTransitionStarted \$i, \$i1")
                }

                override fun onTransitionChange(motionLayout: MotionLayout, i: Int, i1: Int, v: Float) {
                    Timber.d("motion layout: onTransitionChange \$i, \$i1 \$v")
                    // Maps the transition progress v to thumb alpha: v = 0 gives 255 (capped,
                    // since 1 × 256 would exceed 255), v = 0.5 gives 128 and v = 1 gives 0.
                    val d: Double = if (1 - v >= 1) 255.0 else (1 - v) * 256.0
                    val alpha = Math.floor(d).toInt()
                    mSeekbar.thumb.alpha = alpha
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, i: Int) {
                    Timber.d("motion layout: onTransitionCompleted \$i")
                    val controller = if (mediaController() != null && mediaController()?.transportControls != null) mediaController()?.transportControls else null
                    // At the end state (progress 1), playback pauses and the offline drawer
                    // follows ParentActivity.isOffline. At the start state (0), playback resumes
                    // only after that pause, and not while it is already playing or buffering.
                    if (motionLayout.progress == 1f) {
                        controller?.pause()
                        stopSeekbarUpdate()
                        fromExpandEvent = true
                        drawerOffline!!.visibility = getVisibility(ParentActivity.isOffline)
                    } else if (motionLayout.progress == 0f) {
                        val state = if (mediaController() != null) mediaController()?.playbackState else null
                        // don't autoplay audio state buffering
                        if (fromExpandEvent && state != null && state.state != STATE_PLAYING && state.state != STATE_BUFFERING) {
                            controller?.play()
                            scheduleSeekbarUpdate()
                        }
                        fromExpandEvent = false
                    }
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout, i: Int, b: Boolean, v: Float) {
                    Timber.d("motion layout: onTransitionTrigger \$i \$b \$v")
                }
            })
            if (!isOffline) {
                initMovesUis()
            }
        } else {
            setContentView(R.layout.activity_player)
            ButterKnife.bind(this)
        }

        // Controls are enabled in startPlay once any temp files exist and the service has been
        // started.
        mPlayPause.isEnabled = false
        mFastForward.isEnabled = false
        mFastBackward.isEnabled = false
        mSeekbar.isEnabled = false
        isPlayerOffline = intent.getBooleanExtra("offline", false)
        initOverview()
        mLoading.visibility = View.VISIBLE
    }

    /**
     * Called from onResume, either directly or after the temp copies finish. The callbacks are
     * created before the browser because its constructor takes the connection callback.
     */
    fun startPlay() {
        stopped = false
        mPlayPause.isEnabled = true
        mFastForward.isEnabled = true
        mFastBackward.isEnabled = true
        mSeekbar.isEnabled = true
        mConnectionCallback = object : ConnectionCallback() {
            override fun onConnected() {
                onConnecting = false
                Timber.d("onConnected")
                try {
                    // The browser's sessionToken may be read only while connected; a failure to
                    // build the controller is logged.
                    if (mMediaBrowser!!.isConnected) {
                        connectToSession(mMediaBrowser!!.sessionToken)
                    }
                } catch (e: RemoteException) {
                    Timber.e(e, "could not connect media controller")
                }
            }
        }
        mCallback = object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
                Timber.d("onPlaybackstate changed %s", state)
                updatePlaybackState(state)
            }

            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                // Each metadata update recomputes duration and the seek bar maximum.
                metadata?.let { updateDuration(it) }
            }
        }

        // The connection to MusicService completes asynchronously in onConnected.
        mMediaBrowser = MediaBrowserCompat(this,
                ComponentName(this, MusicService::class.java),
                mConnectionCallback!!, null)
        // Exceptions from connect are ignored. Until a connection succeeds, mediaController()
        // stays null and the transport handlers do nothing.
        try {
            mMediaBrowser!!.connect()
        } catch (e: Exception) {
        }
        mSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is in ms, so 95,500 becomes 95 s and is shown as "01:35".
                detailStart.text = DateUtils.formatElapsedTime((progress / 1000).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The timer stops during a drag so its ticks do not move the thumb away from the
                // user's finger.
                stopSeekbarUpdate()
            }

            // On release, playback resumes and then seeks to the thumb position in ms. The seek is
            // skipped when the activity is finishing or destroyed.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                forcePlay()
                if (!isFinishing && !isDestroyed) {
                    val mediaController = mediaController()
                    if (seekBar != null && mediaController != null && mediaController.transportControls != null) {
                        mediaController()?.transportControls?.seekTo(seekBar.progress.toLong())
                        scheduleSeekbarUpdate()
                    }
                }
            }
        })

        listenForStop()
        mLoading.visibility = View.GONE
        // Saves the elapsed time as playback starts.
        offlineRepository.updateTimeElapsed(durationManager.total, durationManager.maxTimeElapsed)
    }

    /**
     * Each emission saves the elapsed time and marks the class finished. The summary opens only on
     * the first emission after startPlay. The subscription is added to disposables, which
     * onDestroy disposes.
     */
    private fun listenForStop() {
        autoDispose(durationManager
                .onStop()
                .subscribe { totalDuration ->
                    offlineRepository.updateTimeElapsed(durationManager.total, durationManager.maxTimeElapsed)
                    classFinished = true
                    if (!stopped) {
                        stopped = true
                        Timber.d("Total Duration: %s", totalDuration)
                        goSummary()
                    }
                }, disposables)
    }

    /**
     * Saves the elapsed time before asking. Yes ends the workout and No only closes the dialog;
     * both track the same event, with status "true" or "false", the percentage and the elapsed
     * total.
     */
    @OnClick(R.id.player_closing)
    fun onEndWorkoutClick() {
        offlineRepository.updateTimeElapsed(durationManager.total, durationManager.maxTimeElapsed)
        Timber.d("onEndWorkoutClick")
        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle(R.string.end_workout_confirmation_title)
                .setMessage(R.string.end_workout_confirmation_message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    endWorkout()
                    analyticsProvider.track("playerEndWorkoutAlert",
                            analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls))
                                    .putValue("percentage", percentCompleted)
                                    .putValue("timeElapsed", durationManager.total)
                                    .putValue("status", "true"))
                }.setNegativeButton(android.R.string.no) { dialog, _ ->
                    dialog.dismiss()
                    analyticsProvider.track("playerEndWorkoutAlert",
                            analyticsProvider.getPropertiesFromCls(cls, offlineRepository.isAvailableOffline(cls))
                                    .putValue("percentage", percentCompleted)
                                    .putValue("timeElapsed", durationManager.total)
                                    .putValue("status", "false"))
                }
                .show()
    }

    /**
     * Sends stop to the session on every confirmation. From the third confirmation on, a
     * non-cancelable dialog offers to force-stop the class through classService and open the
     * splash intent.
     */
    private fun endWorkout() {
        if (mediaController() != null && mediaController()?.transportControls != null) {
            mediaController()?.transportControls?.stop()
        }
        endWorkoutClickCount++
        if (endWorkoutClickCount >= 3) {
            AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle(R.string.force_stop_music_service_title_from_full_player)
                    .setMessage(R.string.force_stop_music_service_message_from_full_player)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes) { dialog, _ ->
                        dialog.dismiss()
                        classService.forceStopCurrentClass()
                        startActivity(intentFactory.newSplashIntent())
                    }.setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
        }
    }

    /**
     * Without metadata, the controller is dropped and nothing is attached, so mediaController()
     * stays null. Otherwise the current state and metadata are applied right after the callback is
     * registered, and the timer starts if the session is playing or buffering.
     */
    @Throws(RemoteException::class)
    private fun connectToSession(token: MediaSessionCompat.Token) {
        val mediaController = MediaControllerCompat(this, token)
        if (mediaController.metadata == null) {
            return
        }
        MediaControllerCompat.setMediaController(this, mediaController)
        mediaController.registerCallback(mCallback!!)
        val state = mediaController.playbackState
        updatePlaybackState(state)
        val metadata = mediaController.metadata
        if (metadata != null) {
            updateDuration(metadata)
        }
        updateProgress()
        if (state != null && (state.state == STATE_PLAYING || state.state == STATE_BUFFERING)) {
            scheduleSeekbarUpdate()
        }
    }

    /**
     * Cancels any running task first so only one exists. The first tick comes after 100 ms and the
     * rest every 1000 ms, each posting updateProgress to the main handler. Nothing is scheduled
     * once the executor is shut down, because it would reject the task.
     */
    private fun scheduleSeekbarUpdate() {
        stopSeekbarUpdate()
        if (!mExecutorService.isShutdown) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(object : Runnable {
                override fun run() {
                    mHandler.post(mUpdateProgressTask)
                }
            }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish; an update it has already posted
     * may still run once.
     */
    private fun stopSeekbarUpdate() {
        mScheduleFuture?.let {
            it.cancel(false)
        }
    }

    /**
     * Saves the elapsed time, disconnects the browser and unregisters the session callback.
     * onResume reconnects the same browser.
     */
    override fun onStop() {
        offlineRepository.updateTimeElapsed(durationManager.total, durationManager.maxTimeElapsed)
        super.onStop()
        mMediaBrowser?.let { it.disconnect() }
        if (mediaController() != null) {
            val controllerCompat = mediaController()
            controllerCompat?.unregisterCallback(mCallback!!)
        }
    }

    /**
     * Stops the timer, shuts down the executor and disposes the subscriptions before destruction.
     */
    override fun onDestroy() {
        offlineRepository.updateTimeElapsed(durationManager.total, durationManager.maxTimeElapsed)
        stopSeekbarUpdate()
        mExecutorService.shutdown()
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * With metadata at 1,800,000 ms and maxDuration at 1,500,000, duration becomes 1,500,000. The
     * seek bar is updated only for a positive duration.
     */
    private fun updateDuration(metadata: MediaMetadataCompat?) {
        if (metadata == null) {
            return
        }
        Timber.d("updateDuration called ")
        duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

        // A positive durationManager.maxDuration (ms) overrides the metadata duration.
        if (durationManager.maxDuration > 0) {
            duration = durationManager.maxDuration
        }
        if (duration > 0) {
            mSeekbar.max = duration.toInt()
            mSeekbar.visibility = View.VISIBLE
        }
    }

    /**
     * The state is stored for updateProgress even when no case handles it. Buffering shows the
     * loading label and stops the timer but leaves the icon unchanged.
     */
    private fun updatePlaybackState(state: PlaybackStateCompat?) {
        if (state == null) {
            return
        }
        mLastPlaybackState = state
        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                mLoading.visibility = View.INVISIBLE
                mPlayPause.setImageResource(R.mipmap.ic_pause)
                scheduleSeekbarUpdate()
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                mLoading.visibility = View.INVISIBLE
                mPlayPause.setImageResource(R.mipmap.ic_play_fill)
                stopSeekbarUpdate()
            }
            PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED -> {
                mLoading.visibility = View.INVISIBLE
                mPlayPause.setImageResource(R.mipmap.ic_play_fill)
                stopSeekbarUpdate()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                mLoading.visibility = View.VISIBLE
                stopSeekbarUpdate()
            }
            else -> Timber.d("Unhandled state %s", state.state)
        }
    }

    /**
     * Unless paused, the position is extrapolated: position 60,000, last updated 2,500 ms ago at
     * speed 1.0, gives 62,500. The normal branch runs while duration is unknown (< 1) or position
     * <= duration; with duration 1,800,000 the remaining time is 1800 − 62 = 1738 s, shown as
     * "28:58". A position past duration hides the controls, zeroes the timers and stops playback
     * and the music service; an IllegalStateException from those calls is ignored.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress() {
        mLastPlaybackState?.let {
            currentPosition = it.position

            if (it.state != STATE_PAUSED) {
                val timeDelta = SystemClock.elapsedRealtime() - it.lastPositionUpdateTime
                currentPosition += (timeDelta.toFloat() * it.playbackSpeed).toLong()
            }

            if (1L > duration || currentPosition - 1 < duration) {
                val format = DateUtils.formatElapsedTime(duration / 1000 - currentPosition / 1000)
                updateCountDown(format)
                detailEnd.text = getString(R.string.tiret) + DateUtils.formatElapsedTime(duration / 1000 - currentPosition / 1000)
                mSeekbar.progress = currentPosition.toInt()
                // update audio and visual timers
                durationManager.onRefresh(currentPosition)
                // updateOverview reads durationManager.total after onRefresh has received the new
                // position.
                updateOverview(durationManager.total)
                offlineRepository.updateTimeElapsed(durationManager.total, durationManager.maxTimeElapsed)
            } else {
                mFastForward.visibility = View.INVISIBLE
                mPlayPause.visibility = View.INVISIBLE
                mFastBackward.visibility = View.INVISIBLE
                classFinished = true
                stopSeekbarUpdate()
                val format = DateUtils.formatElapsedTime(0)
                updateCountDown(format)
                detailEnd.text = DateUtils.formatElapsedTime(0)
                try {
                    if (mediaController() != null) {
                        mediaController()?.transportControls?.stop()
                    }
                    startService(intentFactory.newStopMusicServiceIntent(true))
                } catch (e: IllegalStateException) {
                }
            }
        }
    }

    /**
     * The return inside let leaves updateCountDown itself, so the text stays unchanged while the
     * motion layout is between states. Without a motion layout the text is always set.
     */
    private fun updateCountDown(value: String) {
        (mMotionLayout?.let {
            // skip while the player is in transition
            if (it.progress > 0 && it.progress < 1) {
                return
            }
        })

        countdown.text = value
    }

    /**
     * Runs only for a positive total. Calories are the completed fraction times the class calories
     * (0.4 × 300 = 120) and are reset to 0 when the class has none. Distance is updated only when
     * the class distance is positive; otherwise the previous value is kept.
     */
    private fun updateOverview(total: Long) {
        if (total > 0) {
            percentCompleted = Utils.getPercentCompleted(cls, total)
            totalCalories = 0f
            cls.calories?.let {
                totalCalories = (percentCompleted * it).toFloat()
            }

            cls.distance?.let {
                if (it > 0) {
                    totalDistance = percentCompleted * it.toFloat()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOverview() {
        title.text = cls.name
        type.text = cls.displayTypeName
        subtitle.visibility = View.VISIBLE
        subtitle.text = getString(Utils.getDifficultyFrom(cls.difficulty!!)) +
                " · " +
                durationFormattedMinutes(cls)

        experimentService.logAudioExperiment(AudioExperiment.View.PLAYER, null, cls.id)

        val trainer = cls.trainer
        if (trainer?.headshot != null) {
            Picasso.get()
                    .load(trainer.headshot)
                    .fit()
                    .transform(CircleTransform())
                    .into(mTrainerImg)
        } else {
            mTrainerImg.setBackgroundResource(R.drawable.circle_gray2)
        }

        cls.trainer?.run {
            if (displayName != null) {
                mTrainerName.text = getString(R.string.workout_summary_trainer, displayName)
            }
        }

        val musicGenres = cls.musicGenres
        musicGenres?.run {
            if (isNotEmpty()) {
                genre.text = getString(R.string.workout_summary_music_genre,
                        musicGenres[0].name)
            }
        }

        initMovesUis()
    }

    /**
     * Runs only when the moves list exists. Moves without a thumbnail are dropped, and taps are
     * ignored while offline. A tap on a move with video subtracts the number of earlier moves
     * without video: for [video, no video, video], tapping index 2 opens guide 1.
     */
    private fun initMovesUis() {
        recyclerMoves?.run {
            drawerOffline?.visibility = if (isOffline) View.VISIBLE else View.GONE
            layoutManager = LinearLayoutManager(this@PlayerNewActivity)
            val moves = cls.moves?.filter { it.thumbUrl != null }
            moves?.let {
                adapter = WorkoutMovesAdapter(this@PlayerNewActivity, moves,
                        { position ->
                            if (!isOffline) {
                                if (cls.hasMoves == true) {
                                    val selectedMove = moves[position]
                                    if (selectedMove.hasVideo) {
                                        // Calculate a corrected position when clicking the workout detail move list to
                                        // open video guides
                                        var correctPosition = position
                                        moves.forEachIndexed { index, move ->
                                            if (!move.hasVideo && index < position) correctPosition--
                                        }

                                        val intent = VideoGuidesActivity.getIntent(this@PlayerNewActivity, correctPosition, cls.id, "workout detail")
                                        startActivity(intent)
                                    }
                                } else {
                                    showToast(R.string.video_guides_no_moves_error_txt)
                                }
                            }
                        },
                        { !isOffline })
            }
        }
    }

    /**
     * A browser left over from startPlay is reconnected after onStop's disconnect. On first start,
     * offline classes with separate music and voice files copy music first and then voice, storing
     * each temp path on cls. An offline class with a single file copies only that file. Each
     * offline path starts the service with the class before startPlay connects, and an error in
     * any copy closes the screen. Streamed classes go straight to startPlay.
     */
    override fun onResume() {
        super.onResume()
        if (mMediaBrowser != null) {
            try {
                mMediaBrowser!!.connect()
            } catch (e: Exception) {
            }

        } else {
            if (isPlayerOffline && Strings.notEmpty(cls.offlineMusicUrl) && Strings.notEmpty(cls.offlineVoiceUrl)) {
                offlineRepository
                        .createTemp(cls.offlineMusicUrl!!)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<String> {
                            override fun onSubscribe(d: Disposable) {
                                autoDispose(d, disposables)
                            }

                            override fun onNext(s: String) {
                                cls.tempMusicUrl = s
                                offlineRepository
                                        .createTemp(cls.offlineVoiceUrl!!)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Observer<String> {
                                            override fun onSubscribe(d: Disposable) {
                                                autoDispose(d, disposables)
                                            }

                                            override fun onNext(t: String) {
                                                cls.tempVoiceUrl = t
                                                startService(intentFactory.newMusicServiceIntent(cls))
                                                startPlay()
                                            }

                                            // Failures are logged, a message is shown and the
                                            // screen closes.
                                            override fun onError(e: Throwable) {
                                                Timber.e(e)
                                                showToast(R.string.unable_load_class)
                                                finish()
                                            }

                                            override fun onComplete() {}
                                        })
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e)
                                showToast(R.string.unable_load_class)
                                finish()
                            }

                            override fun onComplete() {}
                        })
            } else if (isPlayerOffline && cls.offlineUrl != null) {
                offlineRepository
                        .createTemp(cls.offlineUrl!!)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<String> {
                            override fun onSubscribe(d: Disposable) {
                                autoDispose(d, disposables)
                            }

                            override fun onNext(s: String) {
                                cls.tempUrl = s
                                startService(intentFactory.newMusicServiceIntent(cls))
                                startPlay()
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e)
                                showToast(R.string.unable_load_class)
                                finish()
                            }

                            override fun onComplete() {}
                        })

            } else {
                startPlay()
            }
        }
    }

    /**
     * A workout counts as finished only above 50%. The summary is treated as online when
     * ParentActivity.isOffline is false.
     */
    private fun goSummary() {
        if (percentCompleted > .5f) {
            setWorkoutsFinished()
        }
        doGoSummary(!ParentActivity.isOffline)
    }

    /**
     * Increments workoutsFinished, or sets it to 1 when it is null, and saves the user; nothing
     * happens without a user.
     */
    private fun setWorkoutsFinished() {
        val user = userRepository.getUser()
        if (user != null) {
            user.workoutsFinished?.let { user.workoutsFinished = it + 1 } ?: run { user.workoutsFinished = 1 }
            userRepository.setUser(user)
        }
    }


    /**
     * goSummary is set before finish() so the exit animation is skipped. Above 50%, the summary
     * intent may be wrapped by a daily-streak dialog (online and due) or by a streak-milestone
     * dialog (offline and not shown today). A challenge-points dialog then wraps whatever was
     * built, if the class has points. Exactly 0.5 counts as not completed.
     */
    private fun doGoSummary(online: Boolean) {
        isPlayerOffline = !online
        Timber.d("ping isOffline  %s", isPlayerOffline)
        Timber.d("ping online  $online")

        var destIntent = Intent(this, SummaryV2Activity::class.java)
        destIntent.putExtra("workout_class", cls)
        goSummary = true

        if (percentCompleted > .5f) {
            userRepository.setCompletedAWorkout()
        }

        finish()
        // Start Daily streak milestone
        if (online && streakManager.shouldShowDailyStreakAfterWorkout() && percentCompleted > .5f) {
            destIntent = HcDailyStreakDialogActivity.newInstance(this, false, -1, destIntent)
        } else
        // Start Milestone activity if we have a milestone (We should show only one thing: Milestone streak or modal streak)
            if (!streakManager.isStreakShowedToday() && !online && percentCompleted > .5f) {
                destIntent = HcDailyStreakDialogActivity.newInstance(this, false, streakManager.getNextStreak(), destIntent)
            }

        val points = activeGroupManager.getWorkoutChallengePoints(cls.id)
        if (points > 0 && percentCompleted > .5f) {
            startActivity(ChallengePointsDialogActivity.newInstance(this, points, cls.id, destIntent))
        } else {
            startActivity(destIntent)
        }
    }

    /**
     * While the motion layout is away from its start state, Back returns it to the start, which
     * can resume playback, instead of leaving.
     */
    override fun onBackPressed() {
        mMotionLayout?.let { mml ->
            if (mml.progress > 0) {
                mml.transitionToStart()
                return
            }
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Interval in ms between timer ticks; the initial delay below is also in ms.
         */
        private const val PROGRESS_UPDATE_INTERNAL: Long = 1000
        private const val PROGRESS_UPDATE_INITIAL_INTERVAL: Long = 100
    }
}
