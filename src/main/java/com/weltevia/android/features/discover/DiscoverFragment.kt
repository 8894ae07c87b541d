/*
 * Shows a scrollable feed whose content and click behaviour come from a DiscoverViewModel built
 * from the DataSource passed to newInstance. onViewCreated builds the adapter and view model,
 * wires the RecyclerView and subscribes to offline-mode changes and item clicks. Loading starts in
 * onResume and is cancelled in onPause. Each click travels from the adapter into onItemClicked,
 * through viewModel.onItemClick and back out of observeItemClick into handleHomeItemClicked.
 * handleAction then records analytics and starts the matching screen, or shows the walled-garden
 * dialog instead.
 */
package com.weltevia.android.features.discover

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.category.model.Category
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.features.common.data.models.Images
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.discover.DiscoverViewModel.DataSource
import com.weltevia.android.features.healthcoach.dailyplan.HcWalledGardenDialogActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.features.programs.ProgramDetailsActivity
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.search.SearchActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.trainers.AllTrainerActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.util.SnackBarInfo
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.util.subscribeWithErrorSnackBar
import com.airbnb.lottie.LottieAnimationView
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.segment.analytics.Properties

import io.reactivex.disposables.Disposable

import java.util.HashMap

/**
 * The adapter reports clicks as plain objects, so onItemClicked must tell HomeNotificationBar,
 * HomeView and HomeTitle apart by runtime type; any other type is ignored.
 */
class DiscoverFragment : ParentFragment(), OnItemClickListener<Any> {

    /**
     * Bundle key that newInstance writes the DataSource under and onViewCreated reads back.
     */
    private val KEY_DATA_SOURCE = "home.data_source"

    /**
     * Assigned only in onViewCreated; onResume, onDestroyView and the click handlers all assume
     * that has already happened.
     */
    internal lateinit var viewModel: DiscoverViewModel
    internal lateinit var discoverAdapter: DiscoverAdapter
    /**
     * Kept apart from the shared disposables so the feed subscription can be cancelled on every
     * pause and replaced on every resume, leaving at most one live load.
     */
    private var loadDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once more than ONE_MONTH_IN_MS has passed since appSettings.lastCo, the offline button
        // gets different text; the click handler below repeats the same test so the text and the
        // action stay in step.
        if (System.currentTimeMillis() - appSettings.lastCo > ONE_MONTH_IN_MS) {
            requireView().findViewById<AppCompatTextView>(R.id.offline_go)
                .text = getString(R.string.go_online_once)
        }

        // The same pool goes to both the adapter and the RecyclerView so they recycle views from
        // one shared pool.
        val decoratedViewPool = RecyclerView.RecycledViewPool()
        discoverAdapter = DiscoverAdapter(decoratedViewPool, styleManager, this)
        // A fragment created without newInstance has no such argument, and casting the resulting
        // null to the non-null DataSource throws here.
        val dataSource = arguments?.getSerializable(KEY_DATA_SOURCE) as DataSource
        viewModel = DiscoverViewModel(
            apiService,
            analyticsProvider,
            experimentService,
            dataSource
        )

        // Turning off change animations makes rows updated by a diff rebind in place without the
        // cross-fade; the cast assumes the RecyclerView's default animator is still installed.
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = discoverAdapter
            layoutManager = LinearLayoutManager(activity)
            setRecycledViewPool(decoratedViewPool)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Pushes the activity-wide offline flag into the view model before observing it, so the
        // first layout matches the current connection state.
        viewModel.setOfflineMode(ParentActivity.isOffline)

        // Offline shows the offline panel and hides both the progress animation and the list.
        // Online reverses this, leaving the progress animation visible until loadContent's
        // callbacks hide it.
        viewModel.observeOfflineMode().subscribeWithErrorLog("DiscoverViewModel.observeOfflineMode", null, Crashlytics.getInstance(), { offline ->
            if (offline) {
                requireView().findViewById<LinearLayout>(R.id.offline_layout).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
            } else if (!offline) {
                requireView().findViewById<LinearLayout>(R.id.offline_layout).visibility = View.GONE
                requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
            }
        }).autoDispose(disposables)

        // Clicks on HomeView items come back here after going through viewModel.onItemClick, so
        // all navigation happens in handleHomeItemClicked and handleAction.
        viewModel.observeItemClick()
            .subscribeWithErrorLog("DiscoverViewModel.observeItemClick", null, Crashlytics.getInstance(), {
                handleHomeItemClicked(it)
            })
            .autoDispose(disposables)

        discoverAdapter.setListener(this)
        discoverAdapter.setAnalyticsProvider(analyticsProvider)
        // Once the offline period is longer than ONE_MONTH_IN_MS, the button closes the host
        // activity; before then it opens the offline screen.
        requireView().findViewById<AppCompatTextView>(R.id.offline_go).setOnClickListener {
            if (System.currentTimeMillis() - appSettings.lastCo > ONE_MONTH_IN_MS) {
                requireActivity().finish()
            } else {
                startActivity(intentFactory.offlineActivity())
            }
        }
    }

    /**
     * Reloads on every resume, so coming back to the screen refreshes the feed; onPause cancels
     * the same subscription.
     */
    override fun onResume() {
        super.onResume()
        loadContent()
        viewModel.logEventsOnResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result with data for request WALLED_GARDEN_DIALOG switches the home screen to coach.
        if (requestCode == HcWalledGardenDialogActivity.WALLED_GARDEN_DIALOG && resultCode == Activity.RESULT_OK && data != null) {
            (activity as HomeActivity).goCoach()
        }
    }

    /**
     * Cancelling here fires doOnCancel in loadContent, which hides the progress animation.
     */
    override fun onPause() {
        super.onPause()
        loadDisposable?.dispose()
    }

    /**
     * Clearing the listeners and detaching the adapter stops the old adapter from holding on to
     * this fragment. The view model is cleaned here and rebuilt in the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        discoverAdapter.clearListeners()
        viewModel.clean()
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = null
    }

    /**
     * Disposes any earlier subscription first, so retries and repeated resumes never stack up. The
     * progress animation is hidden on an item, on an error and on cancellation, so it never stays
     * on screen after the stream stops or fails.
     */
    private fun loadContent() {
        loadDisposable?.dispose()
        // Each emission is a pair: first is the full item list and second is an optional diff
        // result that is replayed onto the adapter after setItems.
        val flowable = viewModel.observeDisplayItemListChanges()
            .doOnNext {
                requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
            }
            .doOnError {
                requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
            }
            .doOnCancel {
                requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
            }
        // On failure a snackbar is shown on the root layout. Its action calls loadContent again,
        // which first disposes the failed subscription.
        loadDisposable = flowable.subscribeWithErrorSnackBar(
            "DiscoverFragment.loadContent",
            null,
            Crashlytics.getInstance(),
            onNext = {
                appSettings.setWalledGarden(viewModel.isWalledGarden())
                discoverAdapter.setItems(it.first, { viewModel.isWalledGarden() })
                it.second?.dispatchUpdatesTo(discoverAdapter)
                requireView().findViewById<LottieAnimationView>(R.id.progress).visibility = View.GONE
                updateSearchBar()
            },
            snackbar = SnackBarInfo(
                requireView().findViewById<FrameLayout>(R.id.root),
                action =  { loadContent() }
            )
        )
    }

    /**
     * Only shows the search bar, and only when the host is HomeActivity and the walled garden is
     * off; it never hides the bar.
     */
    internal fun updateSearchBar() {
        if (activity is HomeActivity) {
            if (viewModel.isWalledGarden().not()) (activity as HomeActivity).showBar()
        }
    }

    @UiThread
    override fun onItemClicked(item: Any) {

        // A notification-bar tap is wrapped into a new HomeView flagged inNotificationBar, so the
        // workout-details branch of handleAction skips its own setWorkoutInfo and keeps the
        // "reminder" info set here. item.action!! throws if the bar has no action.
        when (item) {
            is HomeNotificationBar -> {
                analyticsProvider.setWorkoutInfo(
                    WorkoutInfo(
                        "",
                        "reminder",
                        "reminder",
                        "notificationBar"
                    )
                )
                analyticsProvider.track(
                    "notification-bar-tap",
                    Properties()
                        .putValue("type", "reminder")
                        .putValue(ES.p_workout_id, item.action!!.workoutId)
                        .putValue(ES.p_parentType, "reminder")
                        .putValue(ES.p_parentName, "reminder")
                        .putValue(ES.p_parentId, "reminder")
                )

                viewModel.onItemClick(
                    HomeView().apply {
                        inNotificationBar = true
                        action = item.action
                    }
                )
            }
            is HomeView -> {
                viewModel.onItemClick(item)
            }
            is HomeTitle -> {
                // Nudge titles are logged with their cta as both content id and content name. The
                // action type string is then parsed by Gson into an ActionType; with no type the
                // result is NONE, which handleAction ignores.
                val props = Properties()
                if (item.nudge != null) {
                    props.put("contentId", item.nudge!!.cta)
                    props.put("contentName", item.nudge!!.cta)
                    item.nudge?.action?.let { props.put("contentType", it.type) }
                }
                analyticsProvider.track("feed", props)
                val actionType: ActionType = if (item.nudge?.action?.type != null) {
                    Gson().fromJson(item.nudge?.action?.type, ActionType::class.java)
                } else {
                    ActionType.NONE
                }
                // No HomeView is passed here, so every branch of handleAction that needs an id or
                // title does nothing for title clicks.
                handleAction(actionType)
            }
        }
    }

    /**
     * Spotlight items get their workout info set here, with parent type "spotlight" and the item
     * id. That is why each handleAction branch skips setWorkoutInfo when inSpotlight is true.
     * Items with no action trigger nothing.
     */
    private fun handleHomeItemClicked(item: HomeView) {
        if (item.inSpotlight) {
            item.itemId?.let {
                analyticsProvider.setWorkoutInfo(
                    WorkoutInfo(
                        "",
                        "spotlight",
                        it.toString(),
                        item.title
                    )
                )
            }
        }

        item.action?.let { handleAction(it.type, item) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleAction(action: ActionType, it: HomeView? = null) {

        // While the walled garden is on, every click opens the wall dialog except one whose
        // HomeView carries an ONBOARDING action. A call with no HomeView always opens the dialog,
        // because onboardingAction is then null.
        val isWalledGarden = viewModel.isWalledGarden()

        // In the walled garden every action except onboarding opens the wall dialog instead
        val onboardingAction: ActionType? = it?.action?.type
        if (isWalledGarden && onboardingAction != ActionType.ONBOARDING) {
            val props = Properties()
            viewModel.wallModalType?.let { props.put("type", viewModel.wallModalType) }
            // wallModal and wallModalType are force-unwrapped below, so a walled-garden state
            // without both of them throws.
            analyticsProvider.screen(ES.s_wall_notification_modal_view, props)

            (activity as HomeActivity)
                .showWalledGardenDialog(viewModel.wallModal!!, viewModel.wallModalType!!, this)
            return
        }

        // Most branches only proceed when the HomeView carries the id they need, such as
        // categoryId, workoutId or programId; without it the click does nothing.
        when (action) {
            ActionType.CATEGORY,
            ActionType.NESTED_CATEGORY -> if (it?.action?.categoryId != null) {
                val itemType = it.action?.type
                if (!it.inSpotlight) {
                    analyticsProvider.setWorkoutInfo(
                        WorkoutInfo(
                            "",
                            getItemType(it),
                            it.action!!.categoryId!!,
                            it.title
                        )
                    )
                }
                val props: Properties = Properties()
                // Logging context entries are copied first, then "contentType" is added, so it
                // replaces any contentType key already in the context.
                if (it.loggingContext != null) props.putAll(it.loggingContext!!)
                props.put("contentType", itemType)
                analyticsProvider.track("feed", props)
                // The category id extra is set before addDataIntent receives the intent, so the
                // view model can add more data on top of it.
                startActivity(
                    viewModel.addDataIntent(
                        it,
                        Intent(activity, (activity as ParentActivity).getCategoryClass())
                            .putExtra("category_id", it.action!!.categoryId)
                    )
                )
            }
            ActionType.WEB -> it?.action?.url?.let {
                openUrl(it)
            }
            ActionType.SEARCH -> it?.action?.let {
                startActivity(
                    Intent(activity, SearchActivity::class.java)
                        .putExtra(SearchActivity.KEYWORDS, it.searchId)
                )
            }

            // A safe cast: when the host is not HomeActivity the click is silently ignored, as in
            // the other go* branches below.
            ActionType.PROFILE -> (activity as? HomeActivity)?.goProfile()

            ActionType.RATE_APP -> {
                (activity as ParentActivity).showRateAppEvent()
                startActivity(intentFactory.newPlayStoreIntent())
            }
            // Spotlight and notification-bar items already had their workout info set in
            // handleHomeItemClicked or onItemClicked, so both are skipped here.
            ActionType.CLASS_DETAIL,
            ActionType.WORKOUT_DETAILS -> {
                if (it?.action?.workoutId != null) {
                    if (!it.inSpotlight && !it.inNotificationBar) {
                        analyticsProvider.setWorkoutInfo(
                            WorkoutInfo(
                                "",
                                getItemType(it),
                                it.action!!.workoutId!!,
                                it.title
                            )
                        )
                    }

                    startActivity(
                        Intent(activity, ClassDetailActivity::class.java)
                            .putExtra("class_id", it.action!!.workoutId)
                    )
                }
            }
            ActionType.SUBSCRIPTION -> {
                startActivity(intentFactory.newSubscribeIntent())
            }

            ActionType.PROGRAM -> {
                // Requires an attached activity as well, because it is cast to Activity to build
                // the launch intent; a missing title becomes an empty string.
                if (it?.action?.programId != null && activity != null) {

                    val itemType = it.action?.type
                    if (!it.inSpotlight) {
                        analyticsProvider.setWorkoutInfo(
                            WorkoutInfo(
                                "",
                                getItemType(it),
                                it.action!!.programId!!,
                                it.title
                            )
                        )
                    }
                    val props: Properties = Properties()
                    if (it.loggingContext != null) props.putAll(it.loggingContext!!)
                    props.put("contentType", itemType)
                    analyticsProvider.track("feed", props)
                    startActivity(
                        ProgramDetailsActivity.launchIntent(
                            activity as Activity,
                            it.action!!.programId!!,
                            it.title ?: ""
                        )
                    )
                }
            }

            // Needs no id: the all-programs screen opens even for a title click where it is null,
            // and only the analytics step depends on it.
            ActionType.PROGRAMS -> {

                if (it != null) {
                    if (!it.inSpotlight) {
                        analyticsProvider.setWorkoutInfo(
                            WorkoutInfo(
                                "",
                                getItemType(it),
                                null,
                                it.title
                            )
                        )
                    }
                }

                startActivity(
                    Intent(activity, EmptyActivity::class.java)
                        .putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS)
                )
            }
            ActionType.COLLECTIONS -> {
                if (it != null) {
                    if (!it.inSpotlight) {
                        analyticsProvider.setWorkoutInfo(
                            WorkoutInfo(
                                "",
                                getItemType(it),
                                null,
                                it.title
                            )
                        )
                    }
                }

                startActivity(
                    Intent(activity, EmptyActivity::class.java)
                        .putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_COLLECTIONS)
                )
            }
            // Opens the questionnaire marked as first-time onboarding; this is the one action
            // allowed through while the walled garden is on.
            ActionType.ONBOARDING -> {
                if (activity != null) {
                    startActivity(
                        Intent(activity!!, QuestionnaireV2Activity::class.java)
                            .putExtra("FIRST_TIME_ONBOARDING", true)
                    )
                }
            }

            ActionType.TRAINER_DETAILS -> {
                if (it?.action?.trainerId != null) {
                    if (!it.inSpotlight) {
                        analyticsProvider.setWorkoutInfo(
                            WorkoutInfo(
                                "",
                                getItemType(it),
                                it.action!!.trainerId!!,
                                it.title
                            )
                        )
                    }

                    startActivity(
                        Intent(activity, TrainerActivity::class.java)
                            .putExtra("TRAINER_ID", it.action!!.trainerId)
                    )
                }
            }

            ActionType.QUICKFIND_FILTER -> {
                if (it?.action?.quickfindQueryString != null) {
                    if (!it.inSpotlight) {
                        analyticsProvider.setWorkoutInfo(
                            WorkoutInfo(
                                "",
                                getItemType(it),
                                it.action!!.quickfindQueryString,
                                it.title
                            )
                        )
                    }

                    // Builds a Category from the clicked item so the category screen has a name,
                    // caption and id to show. Images are set only when the item has a background,
                    // whose color and image fill averageColor and background.
                    val category = Category().apply {
                        name = it.title
                        headerTopCaption = it.topCaption
                        id = it.action!!.quickfindQueryString
                        if (it.background != null) {
                            images = Images().apply {
                                averageColor = it.background!!.color
                                background = it.background!!.image
                            }
                        }
                    }
                    startActivity(
                        Intent(activity, (activity as ParentActivity).getCategoryClass())
                            .putExtra("category_query", it.action!!.quickfindQueryString)
                            .putExtra("category_logging_context", if (it.loggingContext != null) HashMap(it.loggingContext!!) else null)
                            .putExtra("category", category)
                    )
                }
            }

            ActionType.GUEST_PASS -> (activity as? HomeActivity)?.goGuestPass()
            ActionType.DOWNLOADS -> (activity as? HomeActivity)?.goDownloads()
            ActionType.HISTORY,
            ActionType.PAST -> (activity as? HomeActivity)?.goHistory()
            ActionType.TRAINERS -> (activity as? HomeActivity)?.goTrainers()

            ActionType.TRAINERS_ALL -> startActivity(Intent(activity, AllTrainerActivity::class.java))
            ActionType.QUICKFIND -> startActivity(Intent(activity, QuickFindActivity::class.java))
            ActionType.WORKOUT_RECOMMENDATION -> {
                startActivity(intentFactory.recomendationsIntent())
            }
            else -> { }
        }
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun newInstance(dataSource: DataSource = DataSource.HOME): DiscoverFragment {
            return DiscoverFragment()
                .apply {
                    arguments = bundleOf(KEY_DATA_SOURCE to dataSource)
                }
        }

        /**
         * Compared with the time elapsed since appSettings.lastCo, both when the view is set up
         * and when the offline button is clicked.
         */
        const val ONE_MONTH_IN_MS = 2629746000L
    }

    /**
     * Items without a parentType report an empty string as the workout info parent type.
     */
    private fun getItemType(it: HomeView): String {
        return it.parentType ?: ""
    }

    /**
     * Jumps straight to the first row without a smooth-scroll animation.
     */
    fun scrollOnTop() {
        requireView().findViewById<RecyclerView>(R.id.recycler).scrollToPosition(0)
    }
}
