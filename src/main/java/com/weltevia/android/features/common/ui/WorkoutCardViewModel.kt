/*
 * Turns one WorkoutClass into small display models (texts, visibilities, icons) that a workout
 * card binds to, computing them once during construction. Clicks on the card, its start button and
 * its bookmark are pushed into subjects and read back as Flowables. Between attach() and detach(),
 * the model listens to DownloadsUtil.updateProgress. For reports about this class, it rewrites the
 * download status text, shows the offline action and updates the class's transferId and
 * offlineUrl. Construction order matters: status must exist before Badge, and injection must
 * finish before OfflineAction reads offlineRepository.
 */
package com.weltevia.android.features.common.ui

import android.content.Context
import android.view.View

import androidx.annotation.UiThread

import com.weltevia.android.WelteviaApplication
import com.weltevia.android.R
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.features.common.data.durationFormattedMinutes
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.util.DownloadsUtil
import com.weltevia.android.util.notEmpty
import com.weltevia.android.util.Utils

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

/**
 * Builds the display state of one workout card. The context's applicationContext must be an
 * WelteviaApplication, because dependency injection casts it.
 */
class WorkoutCardViewModel(context: Context, private val cls: WorkoutClass) {
    /**
     * Status strings are read from resources once in init, so the download observer can use them
     * later without holding the context.
     */
    private val FAILED_NO_SPACE: String
    private val FAILED_GENERAL: String
    private val COMPLETED: String
    private val IN_QUEUE: String

    /**
     * Read by Badge through the outer instance, so it must be assigned before Badge is
     * constructed.
     */
    private val status: Status
    // Sub-models
    val header: Header
    val badge: Badge
    val offlineProgress: OfflineProgress
    val type: Type
    val name: Name
    val subtitle: Subtitle
    val trainerImage: TrainerImage
    val trainerName: TrainerName
    val genre: Genre
    val freemium: Freemium
    val rating: Rating
    val isNew: IsNew
    val isCompleted: IsCompleted
    val moreAction: MoreAction
    val scheduleAction: ScheduleAction
    val offlineAction: OfflineAction
    val bookmarkAction: BookmarkAction

    /**
     * Publish subjects hand each click only to subscribers present at that moment; a click made
     * before anyone subscribes is lost.
     */
    private val classSubject = PublishSubject.create<WorkoutClass>()
    private val startSubject = PublishSubject.create<WorkoutClass>()
    private val bookmarkSubject = PublishSubject.create<WorkoutClass>()

    fun onClassClicked() {
        classSubject.onNext(cls)
    }

    fun onStartClicked() {
        startSubject.onNext(cls)
    }

    fun onBookmark() {
        bookmarkSubject.onNext(cls)
    }

    init {

        FAILED_NO_SPACE = context.getString(R.string.dl_failed_nospace)
        FAILED_GENERAL = context.getString(R.string.dl_failed)
        COMPLETED = context.getString(R.string.dl_complete)
        IN_QUEUE = context.getString(R.string.in_queue)

        // Completion wins over recency: a class that is both completed and recent gets COMPLETED,
        // so its badge shows the completed icon.
        status = when {
            cls.userInfo?.completed == true -> Status.COMPLETED
            cls.recent == true -> Status.NEW
            else -> Status.NONE
        }

        header = Header(cls)

        // Badge takes no argument because it reads the status computed above.
        badge = Badge()

        offlineProgress = OfflineProgress()

        type = Type(cls)

        name = Name(cls)

        subtitle = Subtitle(context, cls)

        trainerImage = TrainerImage(cls)

        trainerName = TrainerName(cls)

        genre = Genre(cls)

        freemium = Freemium(cls)

        rating = Rating(cls)

        isNew = IsNew(cls)

        isCompleted = IsCompleted(cls)

        (context.applicationContext as WelteviaApplication).appComponent.inject(this)

        moreAction = MoreAction()

        scheduleAction = ScheduleAction()

        // offlineRepository is a lateinit field filled by the inject call just above; building
        // OfflineAction before that call would throw on first access.
        offlineAction = OfflineAction(cls, offlineRepository)

        bookmarkAction = BookmarkAction()
    }

    /**
     * LATEST keeps only the newest card click when a subscriber lags, so rapid taps collapse into
     * one.
     */
    @UiThread
    fun observeCardClick() = classSubject.toFlowable(BackpressureStrategy.LATEST)

    @UiThread
    fun observeStartClick() = startSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * BUFFER keeps every bookmark event for a slow subscriber, none are dropped.
     */
    @UiThread
    fun observeBookmark() = bookmarkSubject.toFlowable(BackpressureStrategy.BUFFER)

    private var isAttached = false

    /**
     * Reports for other class ids are ignored, so many cards can share the same global observable.
     */
    private val downloadObserver = object : java.util.Observer {
        override fun update(o: java.util.Observable?, arg: Any?) {
            if (arg is DownloadsUtil.MyObservable.ClsProgress && cls.id == arg.id) {
                offlineAction.visibility = View.VISIBLE

                // Branches are tried in order, so -2 reaches the no-space case before the general
                // negative range. For example, 3 means queued, 57 shows "57%", 100 means complete,
                // and anything above 100 also falls to the percentage branch.
                when (arg.progress) {
                    -2 -> {
                        //FAILED: No Space
                        cls.transferId = -1
                        offlineProgress.text = FAILED_NO_SPACE
                    }
                    in Int.MIN_VALUE..-1 -> {
                        //FAILED: General
                        cls.transferId = -1
                        offlineProgress.text = FAILED_GENERAL
                    }
                    100 -> {
                        //COMPLETED
                        cls.transferId = -2
                        offlineProgress.text = COMPLETED
                        cls.offlineUrl = "offline"
                    }
                    in 0..4 -> {
                        //IN QUEUE
                        cls.transferId = 1
                        offlineProgress.text = IN_QUEUE
                    }
                    else -> {
                        //IN PROGRESS
                        cls.transferId = 1
                        offlineProgress.text = "${arg.progress}%"
                    }
                }
            }
        }
    }

    /**
     * Calling attach twice detaches first, so the observer is registered at most once per model.
     */
    fun attach() {
        if (isAttached)
            detach()

        isAttached = true

        DownloadsUtil.updateProgress.addObserver(downloadObserver)
    }

    /**
     * Does nothing when not attached. Until it runs, the global observable keeps a reference to
     * the observer and, through it, to this model.
     */
    fun detach() {
        if (isAttached) {
            isAttached = false

            DownloadsUtil.updateProgress.deleteObserver(downloadObserver)
        }
    }

    inner class Header(cls: WorkoutClass) {
        val text = cls.headerText
        /**
         * Hidden entirely when the header text is empty, so no blank row is left.
         */
        val visibility = if (notEmpty(cls.headerText)) View.VISIBLE else View.GONE
    }

    inner class OfflineProgress {
        /**
         * Stays null until the first matching progress report arrives.
         */
        var text: String? = null
        var visibility: Int = View.GONE
    }

    inner class Type(cls: WorkoutClass) {
        val text = cls.displayTypeName
    }

    inner class Name(cls: WorkoutClass) {
        val text = cls.name
    }

    inner class Subtitle(context: Context, cls: WorkoutClass) {
        val difficulty: String
        val duration: String
        val difficultyIcon: Int
        val subtitleString: String

        init {
            // A missing difficulty is passed to Utils as -1; the same fallback feeds the icon
            // lookup below.
            difficulty = context.getString(Utils.getDifficultyFrom(cls.difficulty ?: -1)) ?: ""
            duration = durationFormattedMinutes(cls)
            difficultyIcon = Utils.getDifficultyIconFrom(cls.difficulty ?: -1)

            // Trim leading and trailing spaces and control characters.
            subtitleString =
                when {
                    // The predicate drops every character with code up to and including space,
                    // e.g. "\t Yoga \n" becomes "Yoga".
                    notEmpty(cls.subtitle) -> cls.subtitle!!.trim { it <= ' ' }
                    else -> ""
                }
        }
    }

    inner class TrainerImage(cls: WorkoutClass) {
        val visibility = if (notEmpty(cls.trainer?.headshot)) View.VISIBLE else View.GONE
        val hasImage = notEmpty(cls.trainer?.headshot)
        val headshotUrl = cls.trainer?.headshot
    }

    inner class TrainerName(cls: WorkoutClass) {
        val text = cls.trainer?.displayName
        /**
         * INVISIBLE rather than GONE keeps the name's space in the layout when there is no name.
         */
        val visibility = if (notEmpty(cls.trainer?.displayName)) View.VISIBLE else View.INVISIBLE
    }

    inner class Genre(cls: WorkoutClass) {
        /**
         * Only the first genre is shown; the view is hidden when the list is null or empty.
         */
        val text = cls.musicGenres?.getOrNull(0)?.name
        val visibility = if (cls.musicGenres?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    inner class Badge {
        val visibility = when (status) {
            Status.NEW, Status.COMPLETED -> View.VISIBLE
            else -> View.GONE
        }

        val iconResId = when (status) {
            Status.NEW -> R.mipmap.workout_new
            Status.COMPLETED -> R.mipmap.workout_completed
            else -> 0
        }

        /**
         * Right bound used for the badge drawable: 10 for new, 5 for completed, 0 when no badge
         * shows.
         */
        val drawableBoundRight = when (status) {
            Status.NEW -> 10f
            Status.COMPLETED -> 5f
            else -> 0f
        }
    }

    inner class Freemium(cls: WorkoutClass) {
        val visibility = if (ParentActivity.FLAG_FREEMIUM) {
            // With the freemium flag on, the marker shows for classes whose isFreemium is false.
            if (!cls.isFreemium!!) View.VISIBLE else View.GONE
        } else View.GONE
    }

    inner class Rating(cls: WorkoutClass) {
        val average = cls.rating?.average
        val count = cls.rating?.count
    }

    inner class IsNew(cls: WorkoutClass) {
        val new = cls.recent
    }

    inner class IsCompleted(cls: WorkoutClass) {
        val completed = cls.userInfo?.completed
    }

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var offlineRepository: OfflineRepository

    inner class MoreAction {
        /**
         * ParentActivity.isOffline is read only at construction, so a later change of connectivity
         * is not reflected here.
         */
        var visibility = if (ParentActivity.isOffline) View.GONE else View.VISIBLE
    }

    inner class ScheduleAction {
        var visibility = if (cls.userInfo?.schedule != null)
            View.VISIBLE else View.GONE
    }

    inner class OfflineAction(cls: WorkoutClass, offline: OfflineRepository) {
        /**
         * Shown only when the repository reports the class as available offline and the app is not
         * offline; the download observer may later force it visible.
         */
        var visibility = if (offline.isAvailableOffline(cls) && !ParentActivity.isOffline)
            View.VISIBLE else View.GONE
    }

    inner class BookmarkAction {
        val visibility: Int =
            if (cls.userInfo?.savedLists == null || cls.userInfo?.savedLists.isNullOrEmpty())
                View.GONE
            else View.VISIBLE
    }

    /**
     * COMPLETED and NEW each pick a badge icon and offset; NONE hides the badge.
     */
    enum class Status {
        NONE,
        NEW,
        COMPLETED
    }
}
