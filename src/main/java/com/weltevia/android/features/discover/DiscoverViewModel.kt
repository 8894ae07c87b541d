/*
 * Loads one discover feed (home, programs or collections, fixed by the constructor's dataSource)
 * from ApiService and flattens each response into a list of HomeItem rows. Each list is emitted
 * with a DiffUtil result computed against the previous list. The mapping step also records
 * experiments and the wall modal and logs the screen, at most once until logEventsOnResume resets
 * the flag. Clicks go through onItemClick, which tracks a tap event before emitting to click
 * observers. cachedList holds the last emitted list, so a new subscription diffs against it and a
 * resume can log the screen again.
 */
package com.weltevia.android.features.discover

import android.content.Intent
import androidx.annotation.UiThread
import androidx.recyclerview.widget.DiffUtil
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.util.Strings
import com.weltevia.android.util.notEmpty
import com.segment.analytics.Properties
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class DiscoverViewModel(
    private val apiService: ApiService,
    private val analyticsProvider: AnalyticsProvider,
    private val experimentService: ExperimentService,
    private val dataSource: DataSource = DataSource.HOME
) {

    companion object{
        /**
         * Only these two wall types set wallModal; toDisplayList maps them to "wallLow" and
         * "wallHigh".
         */
        private const val WALL_GARDEN_DIALOG_LOW = "low"
        private const val WALL_GARDEN_DIALOG_HIGH = "high"
    }

    enum class DataSource {
        HOME, PROGRAMS, COLLECTIONS
    }

    private val disposables = CompositeDisposable()
    private val dataLoadSubject = PublishSubject.create<Boolean>()
    private val homeItemClickSubject = PublishSubject.create<HomeView>()
    /**
     * A BehaviorSubject keeps the latest offline flag so the load filter can read it
     * synchronously; before setOfflineMode is called its value is null.
     */
    private val offlineModeSubject = BehaviorSubject.create<Boolean>()
    /**
     * Last list delivered by observeDisplayItemListChanges; it seeds the next scan and lets
     * logEventsOnResume log the screen without a new fetch.
     */
    private var cachedList: List<HomeItem>? = null
    /**
     * Filled only from the first response that carries experiments; later responses do not replace
     * it.
     */
    var discoverExperiments: List<HomeExperiment>? = null

    var wallModal: HomeWallModal? = null
    var wallModalType: String? = null

    /**
     * Makes logScreen a one-shot until logEventsOnResume clears it, so repeated loads do not log
     * the screen twice.
     */
    private var hasLoggedScreen = false

    /**
     * startWith(true) makes one load request on subscription and each later dataLoadSubject value
     * makes another. A request passes only when the offline value is exactly false, so a null
     * (never set) value also blocks it. flatMap picks the request for the fixed dataSource.
     */
    private val displayItemSource: Flowable<List<HomeItem>> =
        dataLoadSubject.startWith(true).toFlowable(BackpressureStrategy.BUFFER)
            .filter { offlineModeSubject.value == false }
            .flatMap {
                when (dataSource) {
                    DataSource.HOME -> getHomeSource().toFlowable()
                    DataSource.PROGRAMS -> getProgramsSource().toFlowable()
                    DataSource.COLLECTIONS -> getCollectionsSource().toFlowable()
                }
            }

    private var screenViewedEvent = "NOTDEFINED"

    /**
     * The request runs on the io scheduler, and toDisplayList runs in its map, so the wall,
     * experiment and screen-log fields are written off the main thread.
     */
    private fun getHomeSource(): Single<List<HomeItem>> {
        return apiService
            .getHomeFeedV3()
            .subscribeOn(Schedulers.io())
            .map {
                return@map toDisplayList(analyticsProvider, it)
                    .also { list -> logScreen(list) }
            }
    }

    private fun getProgramsSource(): Single<List<HomeItem>> {
        return apiService
            .getTrainingPrograms()
            .subscribeOn(Schedulers.io())
            .map {
                return@map toDisplayList(analyticsProvider, it)
                    .also { list -> logScreen(list) }
            }
    }

    private fun getCollectionsSource(): Single<List<HomeItem>> {
        return apiService
            .getCollections()
            .subscribeOn(Schedulers.io())
            .map {
                return@map toDisplayList(analyticsProvider, it)
                    .also { list -> logScreen(list) }
            }
    }

    /**
     * scan is seeded with cachedList (or an empty list) and skip(1) drops that seed, so the first
     * emitted pair already holds a diff. For example, with 3 cached rows and a 4-row response, the
     * result describes turning 3 rows into 4. Moves are not detected because detectMoves is false.
     */
    @UiThread
    fun observeDisplayItemListChanges(): Flowable<Pair<List<HomeItem>, DiffUtil.DiffResult?>> =
        displayItemSource
            .subscribeOn(Schedulers.io())
            .compose<Pair<List<HomeItem>, DiffUtil.DiffResult?>> { stream ->
                stream.scan(
                    Pair<List<HomeItem>, DiffUtil.DiffResult?>(cachedList ?: emptyList(), null)
                ) { oldListAndResult: Pair<List<HomeItem>, DiffUtil.DiffResult?>, newList: List<HomeItem> ->
                    val result = DiffUtil.calculateDiff(DiscoverDiffCallback(oldListAndResult.first, newList), false)
                    Pair<List<HomeItem>, DiffUtil.DiffResult?>(newList, result)
                }.skip(1)
            }
            .map { it.also { list -> cachedList = list.first } }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    @UiThread
    fun observeItemClick(): Flowable<HomeView> = homeItemClickSubject.toFlowable(BackpressureStrategy.LATEST)

    @UiThread
    fun observeOfflineMode(): Flowable<Boolean> = offlineModeSubject.toFlowable(BackpressureStrategy.LATEST)

    @UiThread
    fun onItemClick(item: HomeView) {
        // The tap is tracked before click observers react to it.
        logClickItem(item)
        homeItemClickSubject.onNext(item)
    }

    @UiThread
    fun setOfflineMode(isOffline: Boolean) = offlineModeSubject.onNext(isOffline)

    /**
     * Background colour, background image and title are added only when the item's action asks for
     * a background on load, and each only when non-empty. The same intent is returned, not a copy.
     */
    fun addDataIntent(item: HomeView, intent: Intent): Intent {
        if (item.action?.showsBackgroundOnLoad == true) {
            val background = item.background
            if (background != null) {
                if (background.color.notEmpty()) {
                    intent.putExtra("bgColor", background.color)
                }
                if (background.image.notEmpty()) {
                    intent.putExtra("bgImage", background.image)
                }
            }
            if (item.title.notEmpty()) {
                intent.putExtra("title", item.title)
            }
        }
        return intent
    }

    /**
     * This name is used as the play source and the screen event name.
     */
    private fun getScreenViewedEvent(): String {
        return when (dataSource) {
            DataSource.HOME -> "browse"
            DataSource.PROGRAMS -> "all-programs"
            DataSource.COLLECTIONS -> "all-collections"
        }
    }

    private fun getItemTapEvent(): String {
        return when (dataSource) {
            DataSource.HOME -> "feed"
            DataSource.PROGRAMS -> "all-programs-tap"
            DataSource.COLLECTIONS -> "all-collections-tap"
        }
    }

    /**
     * Clearing the flag lets the cached list log the screen right away. With no cached list, the
     * next completed load logs it instead.
     */
    fun logEventsOnResume() {
        hasLoggedScreen = false
        cachedList?.also { logScreen(it) }
    }

    fun clean() {
        disposables.dispose()
    }

    /**
     * Does nothing once hasLoggedScreen is set. Otherwise it sets the play source, builds the
     * screen properties, logs the screen, then logs the experiment exposures.
     */
    private fun logScreen(items: List<HomeItem>) {
        if (!hasLoggedScreen) {
            analyticsProvider.setPlaySource(getScreenViewedEvent())

            val properties = Properties()
            when (dataSource) {
                DataSource.HOME -> {
                }
                DataSource.PROGRAMS, DataSource.COLLECTIONS -> {
                    // For programs and collections, the first HomeFeed row's name is sent as
                    // firstSectionName. No HomeFeed, or a null name, leaves the property out.
                    items.firstOrNull { it is HomeFeed }
                            ?.let { (it as HomeFeed).name }
                            ?.let {
                                properties.putValue("firstSectionName", it)
                            }
                }
            }
            // True when any HomeView row has the workoutRecommendationsCta view type.
            val hasRecommendations = items.filterIsInstance<HomeView>()
                    .find { it.viewType == "workoutRecommendationsCta" } != null

            // getScreenViewedEvent returns "browse" only for HOME, so this property is sent only
            // for the home feed.
            if(getScreenViewedEvent() == "home" || getScreenViewedEvent() == "browse")
                properties.putValue("has-recommendations",hasRecommendations)

            analyticsProvider.screen(getScreenViewedEvent(), properties)
            logDiscoverExperiments()
            hasLoggedScreen = true
        }
    }

    private fun logClickItem(item: HomeView) {
        // Items without a loggingContext are not tracked at all. Otherwise the context is copied
        // in and contentType is taken from the action, if there is one.
        item.loggingContext?.also {
            analyticsProvider.track(
                getItemTapEvent(),
                Properties().apply {
                    putAll(it)
                    item.action?.also { action ->
                        when (action.type) {
                            // Recommendation actions report a fixed content type instead of the
                            // raw action type.
                            ActionType.WORKOUT_RECOMMENDATION -> put("contentType", ES.ps_recommended_workouts)
                            else -> put("contentType", action.type)
                        }
                    }
                }
            )
        }
    }

    private fun logDiscoverExperiments() {
        // A null or empty list logs nothing. Each experiment is reported as exposed under "home",
        // whatever the dataSource.
        discoverExperiments?.takeIf { it.isNotEmpty() }?.also{
            Timber.d("Log DiscoverExperiment "+it.size)
            it.forEach { discoverExperiment -> discoverExperiment.toExperiment().also { experiment ->
                Timber.d("Log DiscoverExperiment "+experiment)
                experimentService.logExposedExperiment(experiment, "home")}
            }
        }
    }

    /**
     * Row order is: notification bar, then carousel content, then each feed section in response
     * order. It also updates discoverExperiments, wallModal and wallModalType as side effects.
     */
    private fun toDisplayList(analyticsProvider: AnalyticsProvider, home: Home): List<HomeItem> {
        val feed: MutableList<HomeItem> = ArrayList()

        if (discoverExperiments == null && home.experiments != null) {
            discoverExperiments = home.experiments
        }

        // Cleared on every load so isWalledGarden reflects only the latest response; wallModalType
        // is not cleared.
        wallModal = null

        home.wall?.let{
            // Both a recognised type and a non-null modal are needed to set the wall.
            if((it.type == WALL_GARDEN_DIALOG_LOW || it.type == WALL_GARDEN_DIALOG_HIGH ) && it.modal != null) {
                wallModal = it.modal
                it.type?.also { wallType->
                    wallModalType = if(wallType == WALL_GARDEN_DIALOG_LOW) "wallLow" else "wallHigh"
                }
            }
        }

        // Start with the reminder header
        home.notificationBar?.also { bar ->
            feed.add(bar)
            analyticsProvider.track(
                "notification-bar-view",
                Properties()
                    .putValue("type", "reminder")
                    .putValue(ES.p_workout_id, bar.action!!.workoutId)
                    .putValue(ES.p_parentType, "reminder")
                    .putValue(ES.p_parentName, "reminder")
                    .putValue(ES.p_parentId, "reminder")
            )
        }

        // Repopulate the carousel portion of the home payload
        val carousel = home.carousel
        // carouselSize stays null when slides is null, and a null size is handled like two or more
        // slides.
        var carouselSize: Int? = null
        if (carousel != null) {
            if (carousel.slides != null) {
                carouselSize = carousel.slides!!.size
            }
            // Zero slides adds nothing. One slide adds that slide alone, marked isAlone. Null or
            // two or more slides add the whole carousel, with each slide marked inSpotlight. For
            // example, 3 slides give one carousel row; 1 slide gives one slide row.
            if (carouselSize == null || carouselSize != 0) {
                if (carouselSize == null || carouselSize != 1) {
                    if (carousel.slides != null) {
                        for (slideItem in carousel.slides!!) {
                            slideItem.inSpotlight = true
                        }
                    }
                    feed.add(carousel)
                } else {
                    carousel.slides?.get(0)?.also {
                        it.inSpotlight = true
                        it.isAlone = true
                        feed.add(it)
                    }
                }
            }
        }

        // Repopulate the feed portion of the home payload
        home.feed?.forEach { unsorted ->
            unsorted?.also {
                // Types with no case of their own fall to else, which adds a title row and then
                // each item as its own row.
                when(it.type) {
                    "horizontal",
                    "horizontalWorkouts" -> {
                        if (Strings.notEmpty(it.title)) {
                            feed.add(HomeTitle(it.title, it.nudge))
                        }
                        it.items?.forEach { homeItem ->
                            homeItem.inHorizontalList = true
                            homeItem.parentType = it.name
                        }
                        feed.add(it)
                    }
                    "workoutRecommendationsCta" -> {
                        // With the flag off, this return ends only the current section's block;
                        // the loop goes on to the next section.
                        if (!ParentActivity.FLAG_RECOMMENDATIONS) return@also
                        // Items are added as separate rows with no title row; they are marked
                        // non-horizontal only when the section has a title.
                        if (Strings.notEmpty(it.title)) {
                            it.items?.forEach { homeItem ->
                                homeItem.inHorizontalList = false
                            }
                        }
                        it.items
                            ?.let { homeItem -> feed.addAll(homeItem) }
                    }
                    "imageStacked" -> {
                        if (Strings.notEmpty(it.title)) {
                            feed.add(HomeTitle(it.title, it.nudge))
                        }
                        it.items?.forEach { homeItem ->
                            homeItem.inHorizontalList = true
                            homeItem.parentType = it.name
                        }
                        // An odd item count is padded with a hidden copy of the first item. For
                        // example, 3 items become 4, the fourth with hide set. The response's own
                        // list is changed in place.
                        if (it.items?.size != null) {
                            if (it.items!!.size % 2 == 1) {
                                // pad to an even count with a hidden copy of the first item
                                val hiddenItem = it.items!![0].copy()
                                hiddenItem.hide = true
                                it.items!!.add(hiddenItem)
                            }
                        }
                        feed.add(it)
                    }
                    "walledWorkoutList" -> {
                        if (Strings.notEmpty(it.title)) {
                            it.items?.forEach { homeItem ->
                                homeItem.inHorizontalList = false
                                homeItem.parentType = it.name
                            }
                        }
                        // The header row is added even when the title is empty; the items get
                        // parentType only when it is not.
                        feed.add(WalledGardenHeader(it.title, it.subtitle, it.background)) //add big header
                        feed.add(it)
                    }
                    else ->{
                        if (Strings.notEmpty(it.title)) {
                            feed.add(HomeTitle(it.title, it.nudge))
                        }

                        it.items?.forEach { homeItem ->
                            homeItem.parentType = it.name
                        }
                        it.items?.also { items ->
                            feed.addAll(items)
                        }
                    }
                }
            }
        }
        return feed
    }

    /**
     * True only while the latest processed response had a recognised wall type with a modal.
     */
    fun isWalledGarden(): Boolean {
        return wallModal != null
    }
}
