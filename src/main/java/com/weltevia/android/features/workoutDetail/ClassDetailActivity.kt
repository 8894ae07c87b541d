/*
 * Shows one workout class and routes the user's actions on it to ClassDetailViewModel. onCreate
 * builds the view model from the launching intent plus repositories and services, then subscribes
 * to its streams: each emitted workout is wrapped in WorkoutDetails and written into the views by
 * bindWorkoutDetails, while other streams drive the loading animation, download progress, sharing,
 * the library and schedule modals, and the start of the workout. Clicks go back into the view
 * model, and choices made in the modal activity come back through onActivityResult, matched on the
 * request and result codes in the companion object. The isChecked flag holds the offline-download
 * toggle and is shared by setCheckDownload, the download stream and onOfflineStatusChanged.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.util.CircleTransform
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getVisibility
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.util.Utils
import com.weltevia.android.views.ClassDetailMetricView
import com.weltevia.android.views.OnSingleClickListener
import com.weltevia.android.views.WorkAroundNestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.crashlytics.android.Crashlytics
import com.dinuscxj.ellipsize.EllipsizeTextView
import com.joanfuentes.hintcase.HintCase
import com.joanfuentes.hintcase.RectangularShape
import com.joanfuentes.hintcaseassets.hintcontentholders.SimpleHintContentHolder
import com.joanfuentes.hintcaseassets.shapeanimators.RevealRectangularShapeAnimator
import com.joanfuentes.hintcaseassets.shapeanimators.UnrevealRectangularShapeAnimator
import com.squareup.picasso.Picasso

import timber.log.Timber

class ClassDetailActivity : MainAppCompatActivity() {
    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate; as lateinit
     * properties, reading one before that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.header_title) lateinit var title: AppCompatTextView
    @BindView(R.id.description) lateinit var description: EllipsizeTextView
    @BindView(R.id.class_details_metric_max_speed) lateinit var maxSpeed: ClassDetailMetricView
    @BindView(R.id.class_details_metric_calories) lateinit var calories: ClassDetailMetricView
    @BindView(R.id.class_details_metric_max_incline) lateinit var maxIncline: ClassDetailMetricView
    @BindView(R.id.class_details_metric_resistance) lateinit var resistance: ClassDetailMetricView
    @BindView(R.id.class_details_metric_miles) lateinit var miles: ClassDetailMetricView
    @BindView(R.id.action_bar_layout)
    lateinit var action_bar: LinearLayout
    @BindView(R.id.header_image)
    lateinit var backdrop: AppCompatImageView
    @BindView(R.id.header_subtitle_level)
    lateinit var subtitle_level: AppCompatTextView
    @BindView(R.id.header_subtitle_duration)
    lateinit var subtitle_duration: AppCompatTextView
    @BindView(R.id.header_type)
    lateinit var type: AppCompatTextView
    @BindView(R.id.genre)
    lateinit var genre: AppCompatTextView
    @BindView(R.id.description_title)
    lateinit var description_title: AppCompatTextView
    @BindView(R.id.trainer_image)
    lateinit var trainerHeadshot: AppCompatImageView
    @BindView(R.id.trainer_name)
    lateinit var trainerName: AppCompatTextView
    @BindView(R.id.start_workout)
    lateinit var start_workout: AppCompatTextView
    @BindView(R.id.action_offline_layout)
    lateinit var action_offline_layout: LinearLayout
    @BindView(R.id.action_offline_icon)
    lateinit var action_offline_icon: AppCompatImageView
    @BindView(R.id.action_offline_progress)
    lateinit var action_offline_progress: ProgressBar
    @BindView(R.id.action_offline_remove)
    lateinit var action_offline_remove: AppCompatTextView
    @BindView(R.id.action_offline_text)
    lateinit var action_offline_text: AppCompatTextView
    @BindView(R.id.action_share_layout)
    lateinit var action_share_layout: LinearLayout
    @BindView(R.id.action_bookmark_layout)
    lateinit var action_bookmark_layout: LinearLayout
    @BindView(R.id.action_bookmark_icon)
    lateinit var action_bookmark_icon: AppCompatImageView
    @BindView(R.id.action_bookmark_text)
    lateinit var action_bookmark_text: AppCompatTextView
    @BindView(R.id.action_schedule_icon)
    lateinit var action_schedule_icon: AppCompatImageView
    @BindView(R.id.action_schedule_text)
    lateinit var action_schedule_text: AppCompatTextView
    @BindView(R.id.action_schedule_remove)
    lateinit var action_schedule_remove: AppCompatTextView
    @BindView(R.id.header_back)
    lateinit var header_back: AppCompatImageView
    @BindView(R.id.header_subtitle_level_icon)
    lateinit var header_subtitle_level_icon: AppCompatImageView
    @BindView(R.id.root_view)
    lateinit var root: RelativeLayout
    @BindView(R.id.progress)
    lateinit var progress: LottieAnimationView
    @BindView(R.id.action_schedule_layout)
    lateinit var action_schedule_layout: LinearLayout
    /**
     * Assigned in onCreate; onResume, every click handler and onActivityResult use it, so none of
     * them may run before onCreate.
     */
    private lateinit var viewModel: ClassDetailViewModel
    /**
     * Holds the ButterKnife binding so onDestroy can release it.
     */
    private lateinit var unbinder: Unbinder
    /**
     * Whether the offline-download toggle is on. setCheckDownload writes it, and
     * onOfflineStatusChanged flips it before choosing a branch.
     */
    private var isChecked: Boolean = false

    // Moves views, looked up directly instead of through ButterKnife
    private var moves_details_title: AppCompatTextView? = null
    private var movesOffline: AppCompatTextView? = null
    private var moves: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_visualguides)
        moves_details_title = findViewById(R.id.moves_details_title)
        movesOffline = findViewById(R.id.moves_details_offline)
        moves = findViewById(R.id.moves)

        // Must follow setContentView, because binding resolves each BindView id against the
        // inflated layout.
        unbinder = ButterKnife.bind(this@ClassDetailActivity)
        isChecked = false

        val activity = this

        // The offline flag is read once here, so the action bar keeps the visibility chosen at
        // creation.
        action_bar.setVisibility(if (ParentActivity.isOffline) View.GONE else View.VISIBLE)

        // The provider hands back the existing view model for this activity if one is still held,
        // and only otherwise asks the factory to build one from the intent and these dependencies.
        this.viewModel = ViewModelProviders.of(activity,
                ClassDetailVMFactory(intent,
                        classRepository,
                        userRepository,
                        offlineRepository,
                        subscriptionManager,
                        Crashlytics.getInstance(),
                        apiService,
                        analyticsProvider,
                        this,
                        experimentService)
        ).get(ClassDetailViewModel::class.java)


        // Each workout emission is turned into a WorkoutDetails, given this context and
        // offlineRepository, and then bound to the views, so a later emission rebinds the whole
        // screen. The string is only the label passed to subscribeWithErrorLog.
        subscribeWithErrorLog(viewModel.observeWorkout()
                .map { workoutClass -> WorkoutDetails(workoutClass, this, offlineRepository) },
                "ClassDetailMVVMActivity.observeWorkoutLoad()",
                onNextAction = { workoutDetails -> bindWorkoutDetails(workoutDetails) })
                .autoDispose(disposables)


        // True shows the Lottie loading animation and false removes it from the layout; errors are
        // only logged.
        viewModel.observeWorkoutLoadingStatus()
                .subscribe({
                    when (it) {
                        true -> progress.visibility = View.VISIBLE
                        false -> progress.visibility = View.GONE
                    }
                }, { Timber.e(it) }).autoDispose(disposables)

        viewModel.observeFinish().subscribe({ finish() }, { Timber.e(it) }).autoDispose(disposables)

        // Label and icon are always applied, while check state and progress are applied only when
        // present. Progress -1 means no bar: for example 42.7 shows the bar at 42, while -1 hides
        // it and resets it to 0.
        subscribeWithErrorLog(viewModel.observeDownloadUpdate(),
                "ClassDetailMVVMActivity.observeDownloadUpdate()",
                onNextAction = { update ->
                    action_offline_text?.let { it.text = getString(update.label) }
                    action_offline_icon?.let { it.setImageResource(update.icon) }
                    update.checkMarkState?.let { setCheckDownload(it) }
                    update.progress?.let { progress ->
                        action_offline_progress?.let {
                            val toProgress = progress.toInt()
                            it.progress = if (toProgress != -1) toProgress else 0
                            it.visibility = if (toProgress == -1) View.GONE else View.VISIBLE
                        }
                    }
                }).autoDispose(disposables)

        // Each emitted value is passed to intentFactory.newShareClassIntent together with this
        // activity.
        subscribeWithErrorLog(viewModel.observeShareClass(),
                "ClassDetailMVVMActivity.observeShareClass()",
                null,
                Crashlytics.getInstance(),
                onNextAction = {
                    intentFactory.newShareClassIntent(this, it, false)
                }).autoDispose(disposables)

        // Opens ActionModalLibraryActivity in list-picking mode with the workout attached; the
        // result returns with request code FAV_MODAL to onActivityResult.
        subscribeWithErrorLog(viewModel.observeBookmarkModal(),
                "ClassDetailMVVMActivity.observeBookmarkModal()",
                null,
                Crashlytics.getInstance(),
                onNextAction = {
                    startActivityForResult(Intent(this, ActionModalLibraryActivity::class.java).putExtra("workout_class", it).putExtra("PICK_LIST", true), FAV_MODAL)
                }).autoDispose(disposables)

        // A workout that already has a schedule in its userInfo is unscheduled at once without a
        // modal; otherwise the modal opens in schedule-picking mode, tagged with its source, and
        // answers under SCHEDULE_MODAL.
        subscribeWithErrorLog(viewModel.observeScheduleModal(),
                "ClassDetailMVVMActivity.observeScheduleModal()",
                null,
                Crashlytics.getInstance(),
                onNextAction = {
                    if (it.userInfo != null && it.userInfo!!.schedule != null) viewModel.removeSchedule(this)
                    else startActivityForResult(Intent(this, ActionModalLibraryActivity::class.java).putExtra("workout_class", it).putExtra("SOURCE", "workoutDetail").putExtra("PICK_SCHEDULE", true), SCHEDULE_MODAL)
                }).autoDispose(disposables)

        // Looks up a program id stored for this class id and attaches it before starting; when
        // none is found, the workout's existing programId is left alone.
        subscribeWithErrorLog(viewModel.observeStartWorkout(),
                "ClassDetailMVVMActivity.observeStartWorkout()",
                onNextAction = {
                    val programId = Utils.getProgramId(this, it.id)
                    if (programId != null) it.programId = programId
                    onStartClassClick(it)
                })
                .autoDispose(disposables)


        start_workout?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    viewModel.onStartWorkoutClicked()
                }
            })
        }
        header_back?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        }

        start_workout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.onStartWorkoutClicked()
            }
        })

        header_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // Both the trainer's headshot and name lead to the same trainer action.
        trainerHeadshot?.setOnClickListener { viewModel.onTrainerClick(this@ClassDetailActivity) }
        trainerName?.setOnClickListener { viewModel.onTrainerClick(this@ClassDetailActivity) }

        // Bookmark, share and schedule only notify the view model, whose streams above then open
        // the modal or share. The download button is handled locally in onOfflineStatusChanged.
        action_bookmark_layout?.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                viewModel.onFavButtonClicked()
            }
        })
        action_share_layout?.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                viewModel.onShareClicked()
            }
        })

        action_schedule_layout?.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                viewModel.onScheduleClicked()
            }
        })

        action_offline_layout?.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                onOfflineStatusChanged()
            }
        })


        // Moves are laid out as a horizontal grid three rows tall that scrolls sideways, and the
        // snap helper settles the scroll on an item.
        val helper = LinearSnapHelper()
        helper.attachToRecyclerView(moves)
        moves?.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false)
    }

    /**
     * The moves section appears only when the list is non-null and non-empty; otherwise its title,
     * list and offline note are all hidden.
     */
    private fun renderVisualGuides(details: WorkoutDetails) {
        if (details.moves != null && !details.moves.isEmpty()) {
            moves_details_title?.visibility = View.VISIBLE
            moves?.visibility = View.VISIBLE
            // Runs before the adapter is set; the tooltip itself appears after a 500 ms delay.
            showNextToolTip()
            moves?.adapter = WorkoutMovesAdapter(
                    this,
                    details.moves,
                    {
                        // Taps do nothing while offline. When the class reports no moves a toast
                        // is shown, and only a move that has a video opens the player.
                        if (!ParentActivity.isOffline) {
                            if (!details.hasMoves) {
                                showToast(R.string.video_guides_no_moves_error_txt)
                            } else {
                                if (details.moves[it].hasVideo) {
                                    // The player only lists moves with video, so skip the earlier ones without
                                    var counter = 0
                                    for (i in details.moves.withIndex()) {
                                        if (!i.value.hasVideo && i.index < it) {
                                            counter++
                                        }
                                    }
                                    startActivity(VideoGuidesActivity.getIntent(this@ClassDetailActivity, it - counter,
                                            details.id,
                                            "workout detail"))
                                }
                            }
                        }
                    },
                    { !ParentActivity.isOffline }
            )
            // The note's visibility follows ParentActivity.isOffline through getVisibility.
            movesOffline?.visibility = getVisibility(ParentActivity.isOffline)
        } else {
            moves_details_title?.visibility = View.GONE
            moves?.visibility = View.GONE
            movesOffline?.visibility = View.GONE
        }
    }

    /**
     * Utils decides from the MOVES_TOOLTIP key whether the hint is still due.
     */
    private fun showNextToolTip() {
        if (Utils.shouldShowTooltip(this, MOVES_TOOLTIP)) {
            showToolTipMoves()
        }
    }

    private fun showToolTipMoves() {
        // Marked as shown before anything is displayed, so the hint is not offered again even if
        // the activity closes before it appears.
        Utils.setTooltipShown(this, MOVES_TOOLTIP)
        val scrollRoot = findViewById<WorkAroundNestedScrollView>(R.id.scroll_container)
        // Posted so the scroll view brings the moves list into view on a later pass of the message
        // queue.
        scrollRoot.post { scrollRoot.requestChildFocus(moves!!, moves!!) }
        // Waits 500 ms after the scroll request; if the activity is finishing by then, no hint is
        // built.
        Handler().postDelayed({
            if (!isFinishing) {
                moves?.let { movesLayout ->
                    val hint = SimpleHintContentHolder.Builder(this)
                                .setGravity(Gravity.CENTER)
                                .setContentTitle(getString(R.string.tooltip_moves_title))
                                .setContentText(getString(R.string.tooltip_moves_subtitle))
                                .setContentStyle(R.style.tooltipSubTitle)
                                .setTitleStyle(R.style.tooltipTitle)
                                .setMarginByResourcesId(R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin, R.dimen.activity_vertical_margin, R.dimen.activity_horizontal_margin)
                                .build()
                    // The hint covers the whole window, highlights the moves list with a rectangle
                    // that reveals and unreveals, and closes when touched.
                    val rootView = movesLayout.rootView
                    HintCase(rootView)
                                .setBackgroundColorByResourceId(R.color.tooltip_background)
                                .setTarget(movesLayout, RectangularShape())
                                .setShapeAnimators(RevealRectangularShapeAnimator(), UnrevealRectangularShapeAnimator())
                                .setHintBlock(hint)
                                .setCloseOnTouchView(true)
                                .show()
                }
            }
        }, 500)
    }

    /**
     * Clears each click listener, so the anonymous listeners no longer hold the activity through
     * its views, then releases the ButterKnife binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        start_workout?.setOnClickListener(null)
        header_back?.setOnClickListener(null)
        action_offline_layout?.setOnClickListener(null)
        action_schedule_layout?.setOnClickListener(null)
        action_share_layout?.setOnClickListener(null)
        action_bookmark_layout?.setOnClickListener(null)
        unbinder.unbind()
    }

    /**
     * Handles answers from ActionModalLibraryActivity. Any request and result pair not listed
     * here, such as a cancelled modal, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A schedule add must come with an intent carrying a parcelable under SCHEDULE_OBJECT,
            // and a removal sets the schedule to null.
            requestCode == SCHEDULE_MODAL && resultCode == SCHEDULE_ADD -> viewModel.setSchedule(data!!.getParcelableExtra(SCHEDULE_OBJECT))
            requestCode == SCHEDULE_MODAL && resultCode == SCHEDULE_REMOVE -> viewModel.setSchedule(null)
            // Both favourite results carry a list of strings under FAV_OBJECT; the second argument
            // to setFav is false for an add and true for a removal.
            requestCode == FAV_MODAL && resultCode == FAV_ADD -> {
                val lists = data!!.getStringArrayListExtra(FAV_OBJECT)
                viewModel.setFav(lists, false)
            }
            requestCode == FAV_MODAL && resultCode == FAV_REMOVE -> {
                val lists = data!!.getStringArrayListExtra(FAV_OBJECT)
                viewModel.setFav(lists, true)
            }
        }
    }

    /**
     * Runs on every workout emission and overwrites each view from the matching part of
     * WorkoutDetails.
     */
    private fun bindWorkoutDetails(details: WorkoutDetails) {
        //Header
        title.text = details.header.text

        backdrop?.let {
            // The backdrop image is loaded only while the view has no background.
            if (it.background == null)
                Utils.loadImage(this, it, details.header.images, false)
        }

        //Description
        description.text = details.description.text
        description.visibility = details.description.visibility
        // A tap toggles between 4 lines and 100 lines; 100 counts as expanded. Any other value,
        // including the layout's starting one, counts as collapsed, so the first tap from 4 sets
        // 100.
        description.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (description.maxLines == 100) {
                    description.maxLines = 4
                } else {
                    description.maxLines = 100
                }
            }
        })
        // The description heading's visibility is set apart from the text's own visibility.
        description_title.visibility = details.description.titleVisibility

        //Extras
        genre.text = details.musicGenre.text
        genre.visibility = details.musicGenre.visibility
        genre.text = details.musicGenre.text
        subtitle_level.text = details.subtitle.dificulty
        header_subtitle_level_icon.setImageResource(details.subtitle.dificulty_icon)
        subtitle_duration.text = details.subtitle.duration
        // Each metric view takes its value and visibility from the matching WorkoutDetails part,
        // so a metric the class lacks can be hidden without touching the others.
        maxSpeed.metricValue = details.speed.speed
        maxSpeed.visibility = details.speed.visibility
        calories.metricValue = details.calories.calories
        calories.visibility = details.calories.visibility
        maxIncline.metricValue = details.incline.value
        maxIncline.visibility = details.incline.visibility
        resistance.metricValue = details.resistance.value
        resistance.visibility = details.resistance.visibility
        miles.metricValue = details.distance.value
        miles.visibility = details.distance.visibility
        type.text = details.type.name

        //Trainer
        trainerName.text = details.trainer.trainerName
        trainerHeadshot?.let {
            it.visibility = details.trainer.headshotVisibility
            // The headshot is fetched only when present, then fitted to the view and cropped by
            // CircleTransform.
            details.trainer.headshot?.let { h ->
                Picasso.get().load(h).fit()
                        .transform(CircleTransform()).into(it)
            }
        }

        renderVisualGuides(details)
        //Offline
        setCheckDownload(details.offline.isChecked)

        action_offline_text?.let { it.text = getString(details.offline.downloadText) }
        action_offline_icon?.let { it.setImageResource(details.offline.downloadImage) }

        //Schedule and bookmark actions
        action_schedule_icon?.let { it.setImageResource(details.schedule.icon) }
        action_schedule_text?.let { it.text = details.schedule.title }
        // The schedule subtitle text and its visibility both come from details.
        action_schedule_remove?.let {
            it.text = details.schedule.subtitle
            it.visibility = details.schedule.subtitle_visibility
        }
        action_bookmark_icon?.let { it.setImageResource(details.bookmark.icon) }
        action_bookmark_text?.let { it.text = details.bookmark.title }
    }


    /**
     * Records the toggle state and shows the remove label only while the toggle is on.
     */
    internal fun setCheckDownload(checked: Boolean) {
        isChecked = checked
        action_offline_remove?.let { it.visibility = if (isChecked) View.VISIBLE else View.GONE }
    }

    /**
     * Users not allowed to download get the toggle forced off, an analytics event when
     * FLAG_FREEMIUM is set, and then either the sales carousel or the subscribe screen. For
     * everyone else the toggle flips: turning it on starts a download or shows a not-available
     * dialog, and turning it off asks to confirm cancelling or removing.
     */
    fun onOfflineStatusChanged() {
        when {
            !viewModel.isAllowedToDownload() -> {
                if (FLAG_FREEMIUM) {
                    analyticsProvider
                            .track("freemium-locked-tap",
                                    analyticsProvider.getPropertiesFromCls(viewModel.workoutClass, false)
                                            .putValue("source", "workout-download")
                            )
                }
                setCheckDownload(false)
                if (appSettings.shouldShowSalesCarousel())
                    showSaleTag()
                else
                    startActivity(intentFactory.newSubscribeIntent())
            }
            else -> {
                // Flipped first; the branches below read the new value.
                isChecked = !isChecked
                when {
                    isChecked -> {
                        setCheckDownload(true)
                        if (viewModel.canDownload()) {
                            viewModel.download(this)
                            // The progress bar is shown 500 ms after the download is requested.
                            action_offline_progress?.postDelayed({
                                action_offline_progress?.let { it.visibility = View.VISIBLE }
                            }, 500)
                        } else {
                            if (!isFinishing) {
                                AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                                        .setMessage(R.string.not_available)
                                        .setCancelable(true)
                                        .setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
                                        .show()
                            }
                        }
                    }
                    // While the activity is finishing no dialog appears, and isChecked stays
                    // false.
                    !isChecked && !isFinishing -> {
                        AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                                .setMessage(getString(when {viewModel.isDownloading() -> R.string.cancel_dl
                                                    else -> R.string.remove_dl}))
                                .setCancelable(false)
                                .setPositiveButton(R.string.yes) { _, _ ->
                                    viewModel.cancelOrRemoveDownload(this)
                                    // After confirming, the button returns to its default download
                                    // label and icon 500 ms later, with the bar hidden and the
                                    // toggle off.
                                    action_offline_text?.postDelayed({
                                        setCheckDownload(false)
                                        action_offline_progress?.let { it.visibility = View.GONE }
                                        action_offline_text?.let { it.text = getString(R.string.download) }
                                        action_offline_icon?.let { it.setImageResource(R.mipmap.workout_download) }
                                    }, 500)
                                }
                                .setNegativeButton(R.string.no) { dialog, _ ->
                                    setCheckDownload(true)
                                    dialog.dismiss()
                                }
                                .show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        // Logs the screen view before handing on to the base class's onResume.
        viewModel.logScreen()
        super.onResume()
    }

    /**
     * The SCHEDULE and FAV numbers are request and result codes matched in onActivityResult, the
     * OBJECT names are the extra keys carrying the chosen data, and MOVES_TOOLTIP is the key Utils
     * uses to remember the tooltip.
     */
    companion object {
        const val SCHEDULE_OBJECT = "SCHEDULE_OBJECT"
        const val SCHEDULE_ADD = 985
        const val SCHEDULE_REMOVE = 986
        const val SCHEDULE_MODAL = 987
        const val FAV_OBJECT = "FAV_OBJECT"
        const val FAV_ADD = 975
        const val FAV_REMOVE = 976
        const val FAV_MODAL = 977
        const val MOVES_TOOLTIP = "movesTip"
    }
}
