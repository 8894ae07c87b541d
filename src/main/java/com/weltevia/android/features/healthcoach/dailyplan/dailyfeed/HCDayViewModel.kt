/*
 * Drives the health coach daily plan screen. loadData stores the day, fetches its agenda (from the
 * API when the user has a goal config, otherwise from MockedAgenda), then logs the screen, turns
 * the agenda into an ordered list of FeedElement posted to feedData, and updates the daily streak.
 * handleAction dispatches call-to-action taps: logging or deleting an activity calls the API and
 * then reloadData, which refetches the same day; the other actions start activities or notify
 * playListener. Progress and failures reach the UI through loading and networkError. loadData must
 * run before handleAction or reloadData, because they read the lateinit dayToRender.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.healthcoach.MockedAgenda
import com.weltevia.android.features.healthcoach.dailyplan.FeedContent
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStarDialogActivity
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStreakDialogActivity
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgenda
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDailyAgendaRaw
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.PlanItem
import com.weltevia.android.features.healthcoach.dailyplan.toAnalyticsDateDiff
import com.weltevia.android.features.healthcoach.dailyplan.toAnalyticsTimestamp
import com.weltevia.android.features.healthcoach.dailyplan.toTimestamp
import com.weltevia.android.features.healthcoach.dailyplan.recommendations.DailyRecommendationsActivity
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutActivity
import com.weltevia.android.features.recommendations.Header
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.TestUtils
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.getDpToPx
import com.weltevia.android.util.getWidthScreen
import com.google.gson.Gson
import com.segment.analytics.Properties
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import timber.log.Timber
import java.io.InputStream

/**
 * Holds an Activity reference for resources and navigation, which its fragment renews with each
 * view it creates. It builds the daily feed from an agenda fetched from the API, or from a mock.
 */
class HCDayViewModel(
    var context: Activity,
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val streakManager: HcStreakManager,
    private val mockedAgenda: MockedAgenda,
    var playListener: OnWorkoutClickListener,
    private val analyticsProvider: AnalyticsProvider
): ViewModel() {

    /**
     * Posted true when an agenda fetch or activity call starts and false when it succeeds;
     * loadData also posts false when its fetch fails.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Set to true only from reloadData, after logging or deleting an activity succeeds, so the
     * calendar can refresh along with the feed.
     */
    val reloadCalendar = MutableLiveData<Boolean>()
    /**
     * Starts false from init and is set to true by any failed agenda fetch, activity log or
     * delete; nothing in this class sets it back to false.
     */
    val networkError = MutableLiveData<Boolean>()
    /**
     * Receives a complete new list on every render; the list is replaced, not merged.
     */
    val feedData = MutableLiveData<List<FeedElement>>()

    /**
     * Collects every subscription made here so onCleared can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set only by loadData; getData, reloadData, handleAction and the activity calls read it and
     * throw if loadData has not run yet.
     */
    private lateinit var dayToRender: HealthCoachDay

    /**
     * Null until the first successful fetch; that null check tells the first load (streak session
     * start) from later ones, and logView waits while it is null.
     */
    private var agenda: HealthCoachDailyAgenda? = null

    /**
     * Decides whether logView sends a screen event; it is cleared after each send and set again by
     * UI-driven calls.
     */
    var shouldLogScreen = true

    init {
        // postValue delivers asynchronously, so observers see false only after the main thread
        // processes it.
        networkError.postValue(false)
    }

    /**
     * Refetches the day currently shown, so the feed reflects an activity that was just logged or
     * deleted.
     */
    private fun reloadData() {
        loadData(dayToRender)
        reloadCalendar.value = true
    }

    fun loadData(dayToRender: HealthCoachDay) {
        // Under tests nothing is fetched and dayToRender stays unset.
        if (TestUtils().isRunningTest()) {
            return
        }
        this.dayToRender = dayToRender
        loading.postValue(true)
        compositeDisposable.add(getData().subscribe(
            { agenda ->
                loading.postValue(false)
                // Read before agenda is overwritten, so only the first successful load in this
                // ViewModel's life counts as first.
                val isFirst = this.agenda == null
                this.agenda = agenda
                // Called with false, so for a day other than today this clears shouldLogScreen and
                // sends no screen event.
                logView(false)
                renderFeed()
                dailyStreakInit(isFirst)
            },
            {
                it.printStackTrace()
                loading.postValue(false)
                networkError.postValue(true)
            })
        )

    }

    /**
     * Only runs for today's agenda: the first load starts a streak session, later loads report
     * updates and pass callbacks for the streak dialog and the confetti star dialog.
     */
    private fun dailyStreakInit(firstTime: Boolean) {
        agenda?.let {
            if (dayToRender.isToday) {
                // True when at least one plan item has CHECK status; the next line likewise looks
                // for any golden streak sharing item.
                val hasCheckedItems = it.planItems.filter { it.status == PlanItem.Status.CHECK }.isNotEmpty()
                val hasGoldenSharing = it.planItems.filter { it.type == PlanItem.Type.GOLDEN_STREAK_SHARING }.isNotEmpty()
                if (firstTime) {
                    streakManager.initSession(hasCheckedItems, hasGoldenSharing, dayToRender)
                }
                else {
                    streakManager.agendaUpdate(
                        hasCheckedItems,
                        hasGoldenSharing,
                        { openDailyStreakDialog() },
                        { openDailyStarDialog(true) }
                    )
                }
            }
        }
    }

    /**
     * Builds the feed in a fixed order: either one empty card, or header, scheduled workouts, plan
     * items, other activity and an edit-plan footer. Nothing is posted while agenda is null.
     */
    private fun renderFeed() {

        // Width is screen width minus the card margin, for example 1080 px minus 64 px gives 1016
        // px; height is the card_height dimension, and the corner radius is given in dp and
        // converted to px.
        fun getImageRequest(
            url: String?,
            resourceCorners: Int,
            corners: RoundedCornersTransformation.CornerType
        ): RequestCreator {
            val screenWidth = getWidthScreen(context)
            val cardMargin = context.resources.getDimensionPixelSize(R.dimen.card_width_margin)
            val imageWidth = screenWidth - cardMargin

            val imageHeight = context.resources.getDimensionPixelSize(R.dimen.card_height)

            return Picasso.get().load(url)
                .centerCrop()
                .resize(imageWidth, imageHeight)
                .transform(RoundedCornersTransformation(getDpToPx(resourceCorners), 0, corners))
        }
        agenda?.let { agenda ->
            with (agenda) {
                val feedItems = mutableListOf<FeedElement>()
                // The empty card is shown only when all three lists are empty; any single item
                // shows the full layout.
                if (scheduledWorkouts.isEmpty() && other.items.isEmpty() && planItems.isEmpty()) {
                    // EMPTY
                    feedItems.add(
                        EmptyCard(
                            "${agenda.title}\n\n${context.getString(R.string.hc_feed_empty_title)}",
                            context.getString(R.string.hc_feed_empty_action))
                    )
                } else {
                    // HEADER
                    feedItems.add(FeedHeader(agenda.title, "" + agenda.subtitle))

                    // SCHEDULED
                    if (agenda.scheduledWorkouts.isNotEmpty()) {
                        // Two or more scheduled workouts use the plural title, exactly one uses
                        // the singular.
                        val titleScheduledWorkouts = if (agenda.scheduledWorkouts.size > 1)
                            context.getString(R.string.hc_feed_workouts_scheduled_title_multi)
                        else
                            context.getString(R.string.hc_feed_workouts_scheduled_title_single)
                        feedItems.add(FeedScheduledWorkoutHeader(titleScheduledWorkouts))
                        feedItems.addAll(
                            agenda.scheduledWorkouts.map {
                                // These tags are written onto the agenda's own workout objects,
                                // not onto copies.
                                it.parentName = "daily-plan-scheduled"
                                it.parentType = "coach"
                                FeedScheduledWorkout(it)
                            }
                        )

                    }

                    // PLAN
                    if (agenda.planItems.isNotEmpty()) {
                        val planItems = agenda.planItems

                        val hasGoldenSharing = planItems.filter { it.type == PlanItem.Type.GOLDEN_STREAK_SHARING }.isNotEmpty()

                        // Holds the status of the item handled just before, so each plan item can
                        // learn its predecessor's status.
                        var latestItemStatus = PlanItem.Status.EMPTY
                        feedItems.addAll(
                            planItems.map { planItem ->
                                val isLast = planItem == planItems.last()
                                // The position is passed into every element type, including the
                                // golden sharing item.
                                val indexInList = planItems.indexOf(planItem)
                                val isFirst = planItem == planItems.first()
                                // These flags just record whether each CTA exists, for the view
                                // holders.
                                val hasPrimaryCta = planItem.primaryCta != null
                                val hasSecondaryCta = planItem.secondaryCta != null

                                // cache widget image
                                getImageRequest(planItem.image, 10, RoundedCornersTransformation.CornerType.TOP).fetch()

                                // save status
                                planItem.previousStatus = latestItemStatus
                                // Updated after previousStatus is assigned: statuses CHECK, EMPTY,
                                // CHECK give previousStatus EMPTY, CHECK, EMPTY.
                                latestItemStatus = planItem.status
                                // Weltevia workout vs 3rd party workout vs native type check
                                if (planItem.content != null) {
                                    // Content of type WORKOUT becomes a WorkoutPlanItem; any other
                                    // content type becomes an ExternalWorkoutPlanItem.
                                    when (planItem.content.type) {
                                        FeedContent.Type.WORKOUT -> {
                                            planItem.content.workout?.let {
                                                it.parentName = "daily-plan-history"
                                                it.parentType = "coach"
                                            }
                                            WorkoutPlanItem(planItem, isFirst, isLast, hasGoldenSharing, hasPrimaryCta, hasSecondaryCta, indexInList)
                                        }
                                        else -> {
                                            ExternalWorkoutPlanItem(planItem, isFirst, isLast, hasGoldenSharing, hasPrimaryCta, hasSecondaryCta, indexInList)
                                        }
                                    }
                                } else {
                                    // native support items
                                    when (planItem.type) {
                                        // A golden sharing item is always rendered as last, never
                                        // first, and with golden sharing on, whatever its real
                                        // position.
                                        PlanItem.Type.GOLDEN_STREAK_SHARING -> {
                                            val isFirstLocal = false
                                            val isLastLocal = true
                                            val hasGoldenSharingLocal = true
                                            GoldenCheckSharingPlanItem(planItem, isFirstLocal, isLastLocal, hasGoldenSharingLocal, hasPrimaryCta, hasSecondaryCta, indexInList)
                                        }
                                        else -> {
                                            // Items without content and of any other type use the
                                            // generic plan card.
                                            FeedPlanItem(planItem, isFirst, isLast, hasGoldenSharing, hasPrimaryCta, hasSecondaryCta, indexInList)
                                        }
                                    }
                                }
                            }
                        )

                        // The spacer is added only when there were plan items.
                        feedItems.add(FeedSpaceItem("plan items top spacer"))

                    }

                    // OTHER ACTIVITY
                    if (agenda.other.items.isNotEmpty()) {
                        feedItems.add(FeedOtherHeader(agenda.other.title, agenda.other.subtitle))

                        // Content of type EMPTY is dropped before mapping.
                        fun cleanInvalidItems(item: FeedContent) = item.type != FeedContent.Type.EMPTY

                        feedItems.addAll(
                            agenda.other.items
                                .filter { cleanInvalidItems(it) }
                                .map {
                                    // A WORKOUT entry with a null workout falls through to the
                                    // external workout card.
                                    if (it.type == FeedContent.Type.WORKOUT && it.workout != null) {
                                        it.workout.parentName = "daily-plan-history"
                                        it.workout.parentType = "coach"
                                        FeedOtherWorkoutItem(it.workout)
                                    }
                                    else {
                                        FeedOtherExternalWorkoutItem(it)
                                    }
                                }
                        )

                        feedItems.add(FeedSpaceItem("plan items other spacer"))

                    }

                    // FINISH
                    feedItems.add(EditPlanItem("edit plan"))
                }
                // One post per render with the whole list, so observers never see a partial feed.
                feedData.postValue(feedItems)
            }
        }
    }

    /**
     * A missing user counts as having no goal config and gets the mocked agenda; the mock is
     * wrapped in a Single so both paths are subscribed to in the same way.
     */
    private fun getData(): Single<HealthCoachDailyAgenda> {
        val hasGoalConfig = userRepository.getUser()?.hasGoalConfig ?: false
        // Null when the day has no dateTime; the null is passed to the API as it is.
        val currentDate = dayToRender.dateTime?.toString("yyyy-MM-dd")
        Timber.d("getData for day: $currentDate - use real api: $hasGoalConfig")
        return if (hasGoalConfig) {
            apiService.getDailyAgenda(currentDate)
        }
        else {
            Single.create {
                it.onSuccess(mockedAgenda.getMock())
            }
        }
    }

    private fun mockedCall(): HealthCoachDailyAgenda {
        val inputStream: InputStream = context.assets.open("helth_coach_agenda_daily.json")
        val json = inputStream.bufferedReader().use { it.readText() }
        val result = Gson().fromJson(json, HealthCoachDailyAgendaRaw::class.java)
        return result.sanitize()
    }

    /**
     * Disposing here stops pending callbacks from touching the Activity after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * The analytics event is sent before the request, so it is recorded even if the call fails.
     * Success reloads the feed; activityTime comes from the rendered day.
     */
    private fun logUserActivity(activityTypeId: String, attributionType: String, attributionId: String, type: String?) {
        loading.postValue(true)
        logDailyPlanItemComplete(type)
        compositeDisposable.add(
            apiService.logUserActivity(hashMapOf(
                "activityTypeId" to activityTypeId,
                "attributionType" to attributionType,
                "attributionId" to attributionId,
                "activityTime" to dayToRender.toTimestamp()
            ))
                .subscribe(
                    {
                        loading.postValue(false)
                        reloadData()
                    },
                    {
                        it.printStackTrace()
                        networkError.postValue(true)
                    }
                )
        )
    }
    /**
     * Like logUserActivity: tracks removal first, then deletes and reloads on success.
     */
    private fun deleteUserActivity(activityId: String) {
        loading.postValue(true)
        logDailyPlanWorkoutRemove()
        compositeDisposable.add(apiService.deleteUserActivity(activityId)
            .subscribe(
                {
                    loading.postValue(false)
                    reloadData()
                },
                {
                    it.printStackTrace()
                    networkError.postValue(true)
                }
            )
        )
    }

    /**
     * Unknown or unhandled action types are only logged.
     */
    fun handleAction(action: HcCtaAction, element: FeedElement) {
        Timber.d("handleAction $action")
        when (action.type) {
            HcCtaAction.Type.LOG_USER_ACTIVITY -> {
                // If any of the three ids is missing, the tap is ignored without feedback.
                if (action.activityTypeId == null || action.attributionType == null || action.attributionId == null) {
                    return
                }
                // Only FeedPlanItem elements log an activity; other element types do nothing here.
                if (element is FeedPlanItem) {
                    val type = element.content.itemType
                    logUserActivity(action.activityTypeId, action.attributionType, action.attributionId, type)
                }
            }
            HcCtaAction.Type.HC_RECOMMENDATIONS -> {
                // A missing query string ends the handling before anything is tracked.
                val queryString = action.queryString ?: return
                if (element is FeedPlanItem) {
                    val header = Header(element.content.image, element.content.title)
                    // Falls back to an empty title when the item has no primary CTA text.
                    val title = element.content.primaryCta?.text ?: ""
                    val type = element.content.itemType
                    logRecommendationsTap(type)
                    context.startActivity(DailyRecommendationsActivity.instance(context, queryString, title, header, action.attributionType, action.attributionId, type))
                }
            }
            HcCtaAction.Type.DELETE_EXTERNAL_WORKOUT -> {
                // Nothing happens without an activityId.
                action.activityId?.let { deleteUserActivity(it) }
            }
            HcCtaAction.Type.EDIT_EXTERNAL_WORKOUT -> {
            }
            HcCtaAction.Type.NON_WELTEVIA_WORKOUT -> {
                // Same three-id check as LOG_USER_ACTIVITY; the log screen receives the rendered
                // day.
                if (action.activityTypeId == null || action.attributionType == null || action.attributionId == null) {
                    return
                }
                context.startActivity(
                    LogWorkoutActivity.createInstance(
                        context,
                        action.activityTypeId,
                        action.attributionType,
                        action.attributionId,
                        dayToRender,
                        false
                    )
                )
            }
            HcCtaAction.Type.GOLDEN_STREAK -> {
                // The tap is tracked before the post composer opens as a new post.
                analyticsProvider.track("post-create", Properties().putValue(ES.p_click_source, "gold-star"))
                context.startActivity(Intent(context, PostActivity::class.java).apply {
                    putExtra("NEW_POST", true)
                    putExtra("CLICK_SOURCE", "gold star")
                })
            }
            HcCtaAction.Type.WORKOUT_DETAILS -> {
                // The id alone is wrapped in a WorkoutClass and handed to playListener.
                action.workoutId?.let {
                    playListener.onClassClicked(WorkoutClass(it))
                }
            }
            HcCtaAction.Type.GROUP_CHALLENGE_DETAILS -> {
                // No challenge id means no navigation.
                if (action.challengeId != null) {
                    context.startActivity(ChallengeDetailActivity.getIntent(context, action.challengeId))
                }
            }
            else -> {
                Timber.d("unsupported handleAction $action")
            }
        }
    }

    /**
     * With confetti the dialog opens after 500 ms, posted to the Looper of the calling thread,
     * which therefore needs one; without confetti it opens at once.
     */
    fun openDailyStarDialog(showKonfetti: Boolean) {
        if (showKonfetti) {
            Handler().postDelayed({
                context.startActivity(HcDailyStarDialogActivity.newInstance(context, showKonfetti))
            }, 500)
        }
        else {
            context.startActivity(HcDailyStarDialogActivity.newInstance(context, showKonfetti))
        }
    }

    fun openDailyStreakDialog() {
        // Fetches the current streak and opens the dialog with its day count; fetch errors are
        // swallowed and no dialog appears.
        val disposable = apiService.getDailyStreak().subscribe({ dailyStreak ->
            context.startActivity(HcDailyStreakDialogActivity.newInstance(context, true, dailyStreak.days))
        }, {})
        disposable.autoDispose(compositeDisposable)
    }

    data class AgendaTooltip(val isWorkout: Boolean, val position: Int, val isScrollOnTop: Boolean = false)

    /**
     * Only sends an event when an agenda exists. A UI call always re-enables logging; an automatic
     * call for a day other than today disables it; an automatic call for today keeps the current
     * flag. For example, the first load of today logs once, and later reloads of today stay silent
     * until a UI call.
     */
    fun logView(fromUi: Boolean) {
        if (agenda == null) {
            // Marks the screen as pending so a later call can still log it once an agenda has
            // loaded.
            shouldLogScreen = true
            return
        }
        if (!dayToRender.isToday && !fromUi) {
            shouldLogScreen = false
        }
        else if (fromUi) {
            shouldLogScreen = true
        }
        if (!shouldLogScreen) {
            return
        }
        Timber.d("Log screen !! screen ${dayToRender.date}")

        fun logScreen(streakNr: Int) {
            Properties().apply {
                putValue("daily-streak-count", streakNr)
                // The completed count includes only CHECK items; the total includes every plan
                // item.
                agenda?.planItems?.filter { it.status == PlanItem.Status.CHECK }?.let {
                    putValue("completed-plan-item-count", it.size)
                }
                agenda?.planItems?.let {
                    putValue("total-plan-item-count", it.size)
                }
                putValue(ES.p_date, dayToRender.toAnalyticsTimestamp())
                putValue("date-difference", dayToRender.toAnalyticsDateDiff())
                analyticsProvider.screen("daily-plan", this)
            }
        }

        /**
         * The streak is fetched for every logged view; if that fails, the event is still sent with
         * a count of 0.
         */
        compositeDisposable.add(apiService.getDailyStreak()
            .subscribe(
                { dailyStreak ->
                    logScreen(dailyStreak.days)
                },
                {
                    Timber.d("failed to load streak")
                    logScreen(0)
                }
            )
        )
        /**
         * Cleared right after subscribing, not in the callback, so a second call before the streak
         * arrives does not log twice.
         */
        shouldLogScreen = false
    }

    /**
     * Records which plan item type opened the recommendations screen.
     */
    private fun logRecommendationsTap(type: String?) {
        Properties().apply {
            putValue("item-type", type)
            analyticsProvider.track("daily-plan-recs-tap",this)
        }
    }

    private fun logDailyPlanWorkoutRemove() {
        analyticsProvider.track("daily-plan-workout-remove")
    }

    /**
     * Sent from logUserActivity before the request, with the item type of the tapped plan item.
     */
    private fun logDailyPlanItemComplete(type: String?) {
        Properties().apply {
            putValue("item-type", type)
            analyticsProvider.track("daily-plan-item-complete",this)
        }
    }
}
