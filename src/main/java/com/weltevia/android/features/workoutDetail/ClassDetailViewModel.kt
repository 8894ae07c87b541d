/*
 * Drives the workout class detail screen: it takes the class (or only its id) from the launching
 * intent, refreshes it from the repository and pushes every version through a replaying stream
 * that the screen and most methods read. User actions are not handled here directly; the click
 * methods check a shared debounce and emit on one-shot streams that the screen turns into share,
 * bookmark, schedule and start flows. Offline downloads are started and cancelled here, and their
 * progress arrives from a global observable that is registered in init and must be removed in
 * onCleared. Schedule and saved-list edits change the in-memory class, persist it offline and
 * re-emit it.
 */
package com.weltevia.android.features.workoutDetail

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.Toast

import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel

import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.SubscriptionManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ClassRepository
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.features.common.data.models.AudioExperiment
import com.weltevia.android.features.common.data.models.Schedule
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.util.DownloadsUtil
import com.weltevia.android.util.applyOffline
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.hasMoves
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.views.OnSingleClickListener
import com.crashlytics.android.Crashlytics
import com.segment.analytics.Properties

import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.Observer
import java.util.UUID

class ClassDetailViewModel(
        private val intent: Intent?,
        private val classRepo: ClassRepository,
        private val userRepo: UserRepository,
        internal val offlineRepo: OfflineRepository,
        private val subscriptionManager: SubscriptionManager,
        internal val crashlytics: Crashlytics,
        internal val apiService: ApiService,
        internal val analyticsProvider: AnalyticsProvider,
        val applicationContext: Context,
        val experimentService: ExperimentService
) : ViewModel() {

    /**
     * Holds the current class and replays it to new subscribers; most methods read its value
     * directly and do nothing while it is still empty.
     */
    private val workoutStream = BehaviorSubject.create<WorkoutClass>()
    /**
     * Publish subject, so a loading state emitted before the screen subscribes is not replayed.
     */
    private val workoutLoadStream = PublishSubject.create<Boolean>()
    private val finishNotifier = PublishSubject.create<Boolean>()
    /**
     * Replays the last download state, so a screen that subscribes late still shows the current
     * progress.
     */
    internal val downloadProgressStream = BehaviorSubject.create<DownloadUpdate>()
    private val shareClassStream = PublishSubject.create<WorkoutClass>()
    private val bookmarkModalStream = PublishSubject.create<WorkoutClass>()
    private val scheduleModalStream = PublishSubject.create<WorkoutClass>()
    private val startWorkoutStream = PublishSubject.create<WorkoutClass>()
    /**
     * Collects the load, download and schedule-removal subscriptions so onCleared can dispose them
     * together.
     */
    internal val disposables = CompositeDisposable()

    // -2 and 100 mean the download finished, other negative values mean it failed, 0..4 means still queued
    private val downloadObserver = Observer { mObservable, _ ->
        workoutStream.value?.let { cls: WorkoutClass ->
            (mObservable as DownloadsUtil.MyObservable).getProgress(cls.id)?.let { progress ->
                downloadProgressStream.onNext(when (progress) {
                    -2 -> {
                        // Kotlin takes the first matching branch, so -2 is caught here before the
                        // negative range below would report it as a failure.
                        cls.transferId = -2
                        DownloadUpdate(R.string.available_offline, R.mipmap.workout_download_done, true)
                    }
                    in Int.MIN_VALUE..-1 -> {
                        cls.transferId = -1
                        DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1)
                    }
                    // Same finished state as -2, but it also sends a progress value of -1.
                    100 -> {
                        cls.transferId = -2
                        DownloadUpdate(R.string.available_offline, R.mipmap.workout_download_done, true, -1)
                    }
                    in 0..4 -> {
                        // Example: progress 3 gives transferId 1 and the queued label with
                        // progress 3, while 57 falls to the else branch as downloading with
                        // progress 57.
                        cls.transferId = 1
                        DownloadUpdate(R.string.in_queue, R.mipmap.workout_download, progress = progress)
                    }
                    else -> {
                        cls.transferId = 1
                        DownloadUpdate(R.string.downloading, R.mipmap.workout_download, progress = progress)
                    }
                })
            }
        }
    }

    /**
     * Set only when the intent carries a class or a class id; checked with isInitialized wherever
     * an intent without either is possible.
     */
    private lateinit var workoutId: String

    /**
     * Replaced on each successful load; reading it before the first class is set throws, which is
     * why onTrainerClick checks isInitialized.
     */
    lateinit var workoutClass: WorkoutClass

    init {
        // The full class in the intent lets the screen show data at once; the id is the fallback
        // when only that is passed.
        val workoutClass = intent?.getParcelableExtra<WorkoutClass?>("workout_class")
        val classId = intent?.getStringExtra("class_id")
        if (workoutClass != null) {
            workoutId = workoutClass.id
            this.workoutClass = workoutClass
            workoutStream.onNext(workoutClass)
            // workoutId is assigned before loadClass runs because the repository call reads it.
            loadClass()
        } else if (classId != null) {
            workoutId = classId
            loadClass()
        } else {
            // Nothing is subscribed yet, so this emission is lost; observeFinish makes up for it
            // with startWith(true).
            finishNotifier.onNext(true)
        }
        val experiment = AudioExperiment.View.DETAILS
        // The experiment is logged only when an id is known.
        if (::workoutId.isInitialized) experimentService.logAudioExperiment(experiment, null, workoutId)
        // playSource becomes "deeplink" when the intent flag is true; if it already holds
        // "deeplink", it is written again unchanged.
        if ((intent != null && intent.hasExtra("deeplink") && intent.getBooleanExtra("deeplink", false))
                || (analyticsProvider.playSource.notEmpty() && analyticsProvider.playSource == "deeplink")) {
            analyticsProvider.playSource = "deeplink"
        }

        // The observable keeps a reference to this observer, so the matching deleteObserver in
        // onCleared is what stops updates from reaching a cleared ViewModel.
        DownloadsUtil.updateProgress.addObserver(downloadObserver)
    }
    /**
     * Does nothing until a class has been emitted, and reads hasMoves from the workoutClass
     * property rather than the stream value.
     */
    fun logScreen() {
        workoutStream.value?.apply {
            with(Properties()) {
                putValue("has-moves", this@ClassDetailViewModel.workoutClass.hasMoves())
                analyticsProvider.screen("workoutDetail", this)
            }
        }
    }

    /**
     * Runs only when the class has user info: it sets or clears the schedule in place, persists it
     * offline and re-emits the same object so observers redraw.
     */
    fun setSchedule(schedule: Schedule?) {
        workoutClass.userInfo?.let {
            it.schedule = schedule
            offlineRepo.updateSchedule(workoutClass, schedule)
            workoutStream.onNext(workoutClass)
        }
    }

    /**
     * Adds or removes the given list names in the saved lists in place and persists them; the
     * class is re-emitted even when it has no user info or saved lists.
     */
    fun setFav(fav: List<String>, remove: Boolean) {
        workoutClass.userInfo?.savedLists?.let {
            if (remove) {
                it.removeAll(fav.toList())
                offlineRepo.updateSavedList(workoutClass, it)

            } else {
                it.addAll(fav.toList())
                offlineRepo.updateSavedList(workoutClass, it)
            }
        }

        workoutStream.onNext(workoutClass)

    }

    /**
     * Skips the network while offline, so the screen keeps whatever class the intent supplied.
     */
    fun loadClass() {
        if (ParentActivity.isOffline) return
        // The loading flag goes true on subscribe and false on success or error; on success,
        // attribution and parent fields come from the intent's class (null when only an id was
        // passed), offline state is merged, and the class is stored, emitted and logged as a
        // screen view.
        classRepo.getClass(workoutId)
                .doOnSubscribe { workoutLoadStream.onNext(true) }
                .doOnSuccess { workoutLoadStream.onNext(false) }
                .doOnError { workoutLoadStream.onNext(false) }
                .subscribeWithErrorLog("ClassDetailViewModel.getClass()", null, crashlytics, onNext = { wc ->
                    wc.attributionId = intent?.getParcelableExtra<WorkoutClass?>("workout_class")?.attributionId
                    wc.attributionType = intent?.getParcelableExtra<WorkoutClass?>("workout_class")?.attributionType
                    wc.parentId = intent?.getParcelableExtra<WorkoutClass?>("workout_class")?.parentId
                    wc.parentName = intent?.getParcelableExtra<WorkoutClass?>("workout_class")?.parentName
                    wc.parentType = intent?.getParcelableExtra<WorkoutClass?>("workout_class")?.parentType
                    applyOffline(wc, offlineRepo)
                    this.workoutClass = wc
                    workoutStream.onNext(wc)
                    logScreen()
                }).autoDispose(disposables)
    }

    /**
     * Removes the global download observer and disposes all pending work; this is the required end
     * of the lifecycle begun in init.
     */
    override fun onCleared() {
        super.onCleared()
        DownloadsUtil.updateProgress.deleteObserver(downloadObserver)
        disposables.dispose()
    }

    /**
     * A new subscriber gets the latest class at once, since the stream is a behavior subject.
     */
    @UiThread
    fun observeWorkout(): Flowable<WorkoutClass> = workoutStream.toFlowable(LATEST)

    @UiThread
    fun observeWorkoutLoadingStatus(): Flowable<Boolean> = workoutLoadStream.toFlowable(LATEST)

    /**
     * When the intent had neither class nor id, subscribers immediately get true so the screen can
     * close.
     */
    @UiThread
    fun observeFinish(): Flowable<Boolean> = if (::workoutId.isInitialized) finishNotifier.toFlowable(LATEST)
            else finishNotifier.toFlowable(LATEST).startWith(true)

    /**
     * Updates are delivered on the main thread.
     */
    @UiThread
    fun observeDownloadUpdate(): Flowable<DownloadUpdate> = downloadProgressStream.toFlowable(LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Each click stream has no replay, so an event that fires while nothing is subscribed is
     * dropped.
     */
    @UiThread
    fun observeShareClass(): Flowable<WorkoutClass> = shareClassStream.toFlowable(LATEST)
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    fun observeBookmarkModal(): Flowable<WorkoutClass> = bookmarkModalStream.toFlowable(LATEST)
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    fun observeScheduleModal(): Flowable<WorkoutClass> = scheduleModalStream.toFlowable(LATEST)
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    fun observeStartWorkout(): Flowable<WorkoutClass> = startWorkoutStream.toFlowable(LATEST)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * True for subscribers or when the class is marked playable; false while no class is loaded.
     */
    fun isAllowedToDownload() = workoutStream.value?.let {
        subscriptionManager.isSubscriber() || it.userInfo?.playable == true
    } ?: false

    /**
     * Requires offline info with non-empty bucket, name and folder; false when there is no class
     * or no offline info.
     */
    fun canDownload() = workoutStream.value?.offline?.let {
        (it.bucket.notEmpty() && it.name.notEmpty() && it.folder.notEmpty())
    } ?: false

    fun isDownloading() = workoutStream.value?.let {
        offlineRepo.isDownloadingOfflineCls(it)
    } ?: false

    /**
     * Offline, it reports a failed download and shows a toast without calling the API; with no
     * class loaded, or a download already running for it, it does nothing.
     */
    fun download(context: Context) {
        if (ParentActivity.isOffline) {
            DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1).let {
                downloadProgressStream.onNext(it)
            }
            Toast.makeText(context, context.getString(R.string.error_no_internet), Toast.LENGTH_LONG).show()
            return
        }
        with(workoutStream.value) {
            this?.let {
                if (!offlineRepo.isDownloadingOfflineCls(it)) {
                    analyticsProvider.track("makeOffline", analyticsProvider.getPropertiesFromCls(it, false).putValue("status", "attempt"))
                    // The offline info is fetched for workoutClass, but the download is keyed to
                    // the class captured from the stream.
                    apiService.getOfflineInfo(workoutClass.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorLog("ClassDetailViewModel.getClass()", null, crashlytics, onNext = { list ->
                                val music = workoutClass.getOfflineMusic(list)
                                val voice = workoutClass.getOfflineVoice(list)
                                val offlineSingle = workoutClass.getOfflineSingleUrl(list)
                                if (music.notEmpty() && voice.notEmpty()) {
                                    // When both music and voice URLs exist, the two tracks are
                                    // fetched into random file names, which are saved on the class
                                    // once the download has been started.
                                    val musicPath = UUID.randomUUID().toString()
                                    val voicePath = UUID.randomUUID().toString()
                                    DownloadsUtil.downloadDual(context,
                                            it.id,
                                            music,
                                            voice,
                                            musicPath,
                                            voicePath,
                                            DownloadsUtil.WorkoutClassDownloadUpdater(offlineRepo, analyticsProvider, it))
                                    it.offlineVoiceUrl = voicePath
                                    it.offlineMusicUrl = musicPath
                                } else if (offlineSingle.notEmpty()) {
                                    val singlePath = UUID.randomUUID().toString()
                                    DownloadsUtil.downloadSingle(context,
                                            it.id,
                                            offlineSingle,
                                            singlePath,
                                            DownloadsUtil.WorkoutClassDownloadUpdater(offlineRepo, analyticsProvider, it))
                                    it.offlineUrl = singlePath
                                } else {
                                    DownloadUpdate(R.string.dl_failed, R.mipmap.workout_download, false, -1).let {
                                        downloadProgressStream.onNext(it)
                                    }
                                    Toast.makeText(context, context.getString(R.string.not_available), Toast.LENGTH_LONG).show()
                                }
                            }).autoDispose(disposables)
                }
            }
        }
    }

    /**
     * A running download is cancelled first; the offline record is then removed, and the removal
     * tracked, whether or not a download was running.
     */
    fun cancelOrRemoveDownload(context: Context) {
        workoutStream.value?.let {
            if (offlineRepo.isDownloadingOfflineCls(it)) {
                DownloadsUtil.cancelDownload(context, it.id, it.offlineUrl, it.offlineMusicUrl, it.offlineVoiceUrl)
            }
            offlineRepo.removeOfflineCls(it)
            analyticsProvider.track("removeOffline", analyticsProvider.getPropertiesFromCls(it, true))
        }
    }

    /**
     * Debounced; emits the current class so the screen starts the workout.
     */
    fun onStartWorkoutClicked() {
        if (cantClick()) return
        workoutStream.value?.let { startWorkoutStream.onNext(it) }
    }

    /**
     * Conditions short-circuit in order, so a click before the class exists does not update the
     * shared click time, while a click made offline does.
     */
    fun onTrainerClick(context: Context) {
        if (!::workoutClass.isInitialized || cantClick() || ParentActivity.isOffline) return

        workoutClass.trainer?.id?.let {
            Intent(context, TrainerActivity::class.java).let { intent ->
                context.startActivity(intent.putExtra("TRAINER_ID", it))
            }
        }
    }

    /**
     * Tracks the share with the class's offline availability, then asks the screen to open
     * sharing.
     */
    fun onShareClicked() {
        if (cantClick()) return
        workoutStream.value?.let {
            analyticsProvider.track("workoutShare", analyticsProvider.getPropertiesFromCls(it, offlineRepo.isAvailableOffline(it)).putValue("status", "NOTDEFINED"))
            shareClassStream.onNext(it)
        }
    }

    /**
     * The favorited value is "false" when the class already has saved lists and "true" when they
     * are empty or missing; the modal then handles the actual change.
     */
    fun onFavButtonClicked() {
        if (cantClick()) return
        workoutStream.value?.let { it1 ->
            analyticsProvider.track("workoutFavorite", analyticsProvider.getPropertiesFromCls(it1, offlineRepo.isAvailableOffline(it1))
                    .putValue("favorited", if (workoutClass.userInfo?.savedLists?.isEmpty() == false) "false" else "true"))
            bookmarkModalStream.onNext(it1)
        }
    }

    /**
     * Debounced; the schedule modal is shown by whoever observes this stream.
     */
    fun onScheduleClicked() {
        if (cantClick()) return
        workoutStream.value?.let {
            scheduleModalStream.onNext(it)
        }
    }

    /**
     * Lives in the companion, so one click time is shared by every instance of this ViewModel.
     */
    companion object {
        private var mLastClickTime: Long = 0
    }

    /**
     * Example: a click exactly MIN_CLICK_INTERVAL ms after the last accepted one is still rejected
     * because of the <=, and a rejected click does not move the stored time forward.
     */
    private fun cantClick(): Boolean {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime

        if (elapsedTime <= OnSingleClickListener.MIN_CLICK_INTERVAL) return true

        mLastClickTime = currentClickTime
        return false
    }

    /**
     * Shows the dialog only when a schedule with an id exists; the dialog cannot be dismissed
     * without choosing a button.
     */
    fun removeSchedule(context: ParentActivity) {
        val schedule = workoutClass.userInfo?.schedule
        if (schedule != null && schedule.id != null) {
            val builder = AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog)
            builder.setTitle(context.getString(R.string.remove_dialog_title))
                    .setMessage(context.getString(R.string.remove_dialog_message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.remove) { dialog, _ ->
                        // The stored schedule, the in-memory copy and the stream are updated only
                        // in the success callback through setSchedule(null).
                        apiService.removeScheduleWorkout(workoutClass.id, workoutClass.userInfo!!.schedule!!.id!!)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWithErrorLog("ClassDetailViewModel.getClass()", null, crashlytics, onNext = {
                                    analyticsProvider.track("unschedule", Properties().putValue("unschedule-source", "workoutDetail").putValue("status", "success"))
                                    context.showToast(R.mipmap.ic_schedule_remove, context.getString(R.string.removed_from_your_calendar), false)
                                    setSchedule(null)
                                }).autoDispose(disposables)
                        // The dialog closes right away without waiting for the API call; the toast
                        // and state update come later in its callback.
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        analyticsProvider.track("unschedule", Properties().putValue("unschedule-source", "workoutDetail").putValue("status", "attempt"))
                        // Cancelling records the removal as an attempt and leaves the schedule
                        // unchanged.
                        dialog.dismiss()
                    }.show()
        }
    }
}
