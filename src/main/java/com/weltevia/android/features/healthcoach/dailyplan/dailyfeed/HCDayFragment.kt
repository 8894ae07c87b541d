/*
 * Shows one day of a health-coach plan as a vertical feed backed by HCDayViewModel. The day comes
 * from the fragment arguments, so instances must be built through newInstance. onViewCreated wires
 * the view model's loading, error, feed and reload LiveData to the views, then builds HCDayAdapter
 * with callbacks for clicks and CTA actions. Tapping a plan item opens a details activity for a
 * result, and the action it returns goes to vm.handleAction. Workout taps are tagged with a source
 * name, recorded for analytics and handed to the host MainAppCompatActivity, and onResume reloads
 * the day every time the fragment resumes.
 */
package com.weltevia.android.features.healthcoach.dailyplan.dailyfeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.base.ParentFragment
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo
import com.weltevia.android.features.healthcoach.dailyplan.HcCtaAction
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.toCardModalItem
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanActivity
import com.weltevia.android.listener.OnItemClickListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.getVisibility

import kotlinx.android.synthetic.main.fragment_calendar_day_hc.view.*

class HCDayFragment : ParentFragment() {
    // Read lazily on first use in onViewCreated or onResume; the !! throws if the fragment was
    // created without arguments, which newInstance always supplies.
    private val dayToRender by lazy { arguments!!.getParcelable<HealthCoachDay>(CALENDAR_HC_DAY) }

    lateinit var vm: HCDayViewModel
    // Must be assigned by the owner before the list-click callback fires, because onListClick uses
    // it without an isInitialized check.
    lateinit var listener: OnItemClickListener<HealthCoachDay>
    // Optional: the reloadCalendar observer forwards only when this has been assigned.
    lateinit var reloadListener: OnItemClickListener<HealthCoachDay>
    lateinit var adapter: HCDayAdapter

    // Remembers which item opened the details screen so onActivityResult can apply the returned
    // action to it.
    var selectedFeedPlanItem: FeedPlanItem? = null
    // Only onCtaAction changes this, so once a log-activity action sets it, every later feedData
    // emission is delayed until some other action clears it.
    var delay_next_update = false



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_calendar_day_hc, container, false)
    }

    // The three listeners differ only in parentName, which becomes the play source and parent name
    // recorded for analytics; each delegates to the fragment's two-argument methods.
    private val playPlanListener = object : OnWorkoutClickListener {
        val parentName = "daily-plan-history"
        override fun onClassClicked(item: WorkoutClass) {
            onClassClicked(item, parentName)
        }

        override fun onStartClicked(item: WorkoutClass) {
            onStartClicked(item, parentName)
        }

        override fun onBookmark(item: WorkoutClass) {
            onBookmark(item, parentName)
        }
    }

    private val playScheduledListener = object : OnWorkoutClickListener {
        val parentName = "daily-plan-scheduled"
        override fun onClassClicked(item: WorkoutClass) {
            onClassClicked(item, parentName)
        }

        override fun onStartClicked(item: WorkoutClass) {
            onStartClicked(item, parentName)
        }

        override fun onBookmark(item: WorkoutClass) {
            onBookmark(item, parentName)
        }
    }

    private val playChallengeListener = object : OnWorkoutClickListener {
        val parentName = "daily-plan-challenge"
        override fun onClassClicked(item: WorkoutClass) {
            onClassClicked(item, parentName)
        }

        override fun onStartClicked(item: WorkoutClass) {
            onStartClicked(item, parentName)
        }

        override fun onBookmark(item: WorkoutClass) {
            onBookmark(item, parentName)
        }
    }

    // workoutInfo is assigned before getParentInfo is called, and the database insert happens
    // before the host activity is asked to open the class.
    fun onClassClicked(item: WorkoutClass, parentName: String) {
        timber.log.Timber.d("Daily View Player listener onClassClicked $parentName - ${item.name}")
        analyticsProvider.playSource = parentName
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, "coach", item.id, parentName )
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        (requireActivity() as MainAppCompatActivity).onClassClicked(item)
    }

    fun onStartClicked(item: WorkoutClass, parentName: String) {
        timber.log.Timber.d("Daily View Player listener onStartClicked $parentName - ${item.name}")
        analyticsProvider.playSource = parentName
        analyticsProvider.workoutInfo = WorkoutInfo(item.id, "coach", item.id, parentName )
        workoutInfoDatabase.insert(analyticsProvider.getParentInfo(item.id))
        (requireActivity() as MainAppCompatActivity).onStartClassClick(item)
    }

    // Unlike the two play paths, a bookmark records no analytics source or workout info.
    fun onBookmark(item: WorkoutClass, parentName: String) {
        timber.log.Timber.d("Daily View Player listener onBookmark $parentName - ${item.name}")
        (requireActivity() as MainAppCompatActivity).onBookmark(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shouldGoOffline()

        // The factory is used only when no HCDayViewModel exists yet for this fragment; the also
        // block reassigns context and playListener so a view model kept across view recreation
        // gets the current activity.
        vm = ViewModelProviders.of(
                this,
                HCDayViewModelModelFactory(
                    context = requireActivity(),
                    apiService = apiService,
                    userRepository = userRepository,
                    streakManager = streakManager,
                    mockedAgenda = mockedAgenda,
                    playListener = playChallengeListener,
                    analyticsProvider = analyticsProvider
                )
        ).get(HCDayViewModel::class.java).also { it.context = requireActivity(); it.playListener = playChallengeListener }

        // Once feed data exists, the centre loading bar stays hidden and only an active swipe
        // spinner follows the loading flag; before the first data arrives, the centre bar shows
        // while loading is true.
        vm.loading.observe(viewLifecycleOwner, Observer {
            if (vm.feedData.value!= null) {
                if (requireView().swipeContainer.isRefreshing) requireView().swipeContainer.isRefreshing = it

                requireView().loading_bar.visibility = getVisibility(false)
            } else {
                requireView().loading_bar.visibility = getVisibility(it)
            }
        }   )

        vm.networkError.observe(viewLifecycleOwner, Observer {
            // The toast is suppressed while the app is flagged offline.
            if (it && !ParentActivity.isOffline) {
                showToast(R.drawable.ic_toast_error, "Error loading daily agenda!")
            }
        })

        // Sharing items are tested for explicitly so they open the daily star dialog instead of
        // the details screen.
        val onFeedItemClick: (FeedElement, RecyclerView.ViewHolder) -> Unit = { feedItem, viewHolder ->
            timber.log.Timber.d("Clicked in $feedItem")
            if (feedItem is FeedPlanItem && feedItem !is GoldenCheckSharingPlanItem) {
                // Plan items open a details screen
                if (viewHolder is FeedPlanItemHolder) {
                    showDetailsDialog(feedItem)
                }
            } else if (feedItem is GoldenCheckSharingPlanItem) {

                vm.openDailyStarDialog(false)

            }
        }

        val playButtonStyle = styleManager.playButtonStyle


        // A log-activity action on a plan item redraws that row at once and marks the next feed
        // update for a one-second delay; any other action clears the mark before vm.handleAction
        // runs.
        val onCtaAction: (HcCtaAction, FeedElement) -> Unit = { action, item ->
            if (item is FeedPlanItem && action.type == HcCtaAction.Type.LOG_USER_ACTIVITY) {
                adapter.notifyItemChanged(item.position)
                delay_next_update = true
            } else {
                delay_next_update = false
            }
            vm.handleAction(
                action,
                item
            )
        }

        val onListClick: () -> Unit = {
            listener.onItemClicked(dayToRender)
        }
        val onEditPlan: () -> Unit = {

            val intent = Intent(activity, EditWeeklyPlanActivity::class.java)
            startActivity(intent)

        }
        adapter = HCDayAdapter(
            onFeedItemClick,
            playButtonStyle,
            playPlanListener,
            playScheduledListener,
            onCtaAction,
            onListClick,
            onEditPlan
        )

        requireView().items_hc.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Change animations are turned off, and view type 0 is given a recycled-pool size of zero,
        // so its holders are never reused from the pool.
        requireView().items_hc.setHasFixedSize(true)
        (requireView().items_hc.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        requireView().items_hc.getRecycledViewPool().setMaxRecycledViews(0, 0)

        requireView().items_hc.adapter = adapter

        // With the delay flag set, the posted runnable captures this emission and applies it after
        // 1000 ms on the main looper; otherwise the list is replaced immediately.
        vm.feedData.observe(viewLifecycleOwner, Observer {
            if (delay_next_update){
                val handler = Handler()
                handler.postDelayed({
                    adapter.setItems(it)
                }, 1000)

            } else{
                adapter.setItems(it)
                }

        })
        vm.reloadCalendar.observe(viewLifecycleOwner, Observer {
            if (::reloadListener.isInitialized) reloadListener.onItemClicked(dayToRender)
        })


        requireView().swipeContainer.setColorSchemeResources(R.color.colorPrimary)
        // Pull-to-refresh hides the centre bar so only the swipe spinner shows while the day
        // reloads.
        requireView().swipeContainer.setOnRefreshListener {
            requireView().loading_bar.visibility = View.GONE
            vm.loadData(dayToRender)

        }




    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the details activity, so the feed
        // refreshes after any change made there.
        vm.loadData(dayToRender)
    }

    private fun showDetailsDialog(planItem: FeedPlanItem) {
        // Stored before launching so the result can be matched to this item.
        selectedFeedPlanItem = planItem
        startActivityForResult(
            PlanItemDetailsActivity.newInstance(
                planItem = planItem.content.toCardModalItem(),
                context = activity!!
            ),
            PlanItemDetailsActivity.DETAILS_DIALOG
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // DETAILS_DIALOG matches the request code in showDetailsDialog. The result applies to the item that
        // opened the details screen, and only when a "clicked_cta" action came back.
        if (requestCode == PlanItemDetailsActivity.DETAILS_DIALOG && resultCode == Activity.RESULT_OK && data != null) {
            selectedFeedPlanItem?.let { selectedPlanItem ->
                data.getParcelableExtra<HcCtaAction>("clicked_cta")?.let { action ->
                    vm.handleAction(action, selectedPlanItem)
                }
            }
        }
    }

    // The visibility hint can arrive before onViewCreated has created vm, so the view is logged
    // only once vm exists.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        timber.log.Timber.d("isVisibleToUser isVisibleToUser = $isVisibleToUser")
        if (isVisibleToUser && ::vm.isInitialized) {
            vm.logView(fromUi = true)
        }
    }

    companion object {
        private const val CALENDAR_HC_DAY = "CALENDAR_HC_DAY"
        const val ATTRIBUTION_TYPE = "ATTRIBUTION_TYPE"
        const val ATTRIBUTION_ID = "ATTRIBUTION_ID"

        @JvmStatic
        fun newInstance(day: HealthCoachDay) = HCDayFragment().apply {
            arguments = bundleOf(CALENDAR_HC_DAY to day)

        }
    }
}
