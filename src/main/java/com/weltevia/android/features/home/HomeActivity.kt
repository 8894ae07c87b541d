/*
 * Hosts the home screen's bottom tabs in one container and keeps two pieces of state, the current
 * tab and the community feed type. Both are saved and restored across recreation. Every tab change
 * goes through selectTab. selectTab updates the tab selection, headers, feed buttons and title,
 * and then swaps the container's fragment. On a first start, onCreate adds the notifications
 * fragment and selects the starting tab. It then handles any PAGE extra and asks the backend for a
 * pending modal. Later intents reach openPage through onNewIntent. Back closes the notifications
 * panel first, then returns to the browse tab, and only then leaves.
 */
package com.weltevia.android.features.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.weltevia.android.R
import com.weltevia.android.base.MainAppCompatActivity
import com.weltevia.android.features.challenges.dialogs.ChallengeStartDialogActivity
import com.weltevia.android.features.challenges.dialogs.GroupAnnouncementDialogActivity
import com.weltevia.android.features.home.model.ModalNotification
import com.weltevia.android.features.community.feed.FeedFragment
import com.weltevia.android.features.community.feed.FeedViewModel
import com.weltevia.android.features.community.notifications.NotificationsFragment
import com.weltevia.android.features.discover.DiscoverFragment
import com.weltevia.android.features.discover.HomeWallModal
import com.weltevia.android.features.healthcoach.dailyplan.HcWalledGardenDialogActivity
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachFragment
import com.weltevia.android.features.quickfind.QuickFindActivity
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.search.SearchActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.community.settings.MemberInformationActivity
import com.weltevia.android.features.trainers.AllTrainerActivity
import com.weltevia.android.util.Utils
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.weltevia.android.factories.data.SkyfitApiEndpoint

import butterknife.ButterKnife

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The home shell: six bottom tabs, the header of the current tab and the notifications panel.
 * Pages without a tab of their own (trainers, quick find, downloads) open as screens.
 */
class HomeActivity : MainAppCompatActivity() {

    /**
     * Holds the view id of one entry of TABS. Browse is the default, and it is restored from
     * KEY_TAB.
     */
    private var currentTab = R.id.tab_browse
    /**
     * Chooses which feed the community tab loads. It only changes through clickFeedPrivate or
     * clickFeedPublic, and it stays the same across tab switches.
     */
    private var feedType = FeedViewModel.PUBLIC_FEED
    /**
     * After recreation, the fragment manager has already restored the panel under its tag, so it
     * is reused rather than duplicated. On a first start, a new instance is made, which onCreate
     * then adds.
     */
    private val notificationsFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_NOTIFICATIONS) as? NotificationsFragment
                ?: NotificationsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        ButterKnife.bind(this)
        if (savedInstanceState == null) {
            // Added hidden at once so it loads and can flag unseen notifications on the bells.
            supportFragmentManager.beginTransaction()
                    .add(R.id.home_notifications, notificationsFragment, TAG_NOTIFICATIONS)
                    .commitNow()
        } else {
            // A missing key falls back to browse, and a missing feed type keeps the public
            // default.
            currentTab = savedInstanceState.getInt(KEY_TAB, R.id.tab_browse)
            feedType = savedInstanceState.getString(KEY_FEED, feedType)
        }
        // On a fresh start reload is true. On a restore it is false, so only the header and title
        // are refreshed and the restored fragment stays.
        selectTab(currentTab, savedInstanceState == null)
        // Runs after selectTab, so a requested page such as PAGE_TEAM replaces the starting tab.
        openPage(intent)
        // Only on the first creation, so a rotation does not ask for or show the modal again.
        if (savedInstanceState == null) checkModalNotification()
    }

    /** Opens the backend's pending modal: a challenge team assignment or a group announcement. */
    private fun checkModalNotification() {
        // A failed or empty answer is only logged. A modal that matches neither case below opens
        // nothing.
        apiService.getModalNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ modal ->
                    when {
                        // The name is checked first, so an assignment modal opens the challenge
                        // dialog even when its primary action is a details action.
                        modal.name == ModalNotification.GROUP_CHALLENGES_ASSIGNMENT ->
                            startActivity(ChallengeStartDialogActivity.newInstance(this, modal))
                        modal.primaryAction?.type == ModalNotification.GROUP_ACTION_TYPE_DETAILS ->
                            startActivity(GroupAnnouncementDialogActivity.newInstance(this, modal))
                    }
                }, { Timber.d(it, "no modal notification") })
                .let { disposables.add(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so the PAGE extra removed in openPage is removed from the
        // intent that a recreation would read.
        setIntent(intent)
        openPage(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
        outState.putString(KEY_FEED, feedType)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume. The user's never-show-again choice overrides the flag.
        if (shouldShowRateAppDialog && !Utils.getNeverShowRateAgain(this)) showRateAppDialog()
    }

    override fun onBackPressed() {
        when {
            // The panel is open: back only closes it.
            findViewById<View>(R.id.home_notifications).visibility == View.VISIBLE -> showNotifications(false)
            currentTab != R.id.tab_browse -> selectTab(R.id.tab_browse, true)
            else -> super.onBackPressed()
        }
    }

    private fun openPage(intent: Intent?) {
        // A null intent, a missing extra or an unknown page opens nothing.
        when (intent?.getStringExtra(PAGE)) {
            PAGE_TRAINERS -> goTrainers()
            PAGE_LISTS -> goLists()
            PAGE_PROFILE -> goProfile()
            PAGE_DOWNLOADS -> goDownloads()
            PAGE_QUICKFIND -> goQuickfind()
            PAGE_TEAM -> selectTab(R.id.tab_community, true)
        }
        // A page is opened once; recreation must not open it again.
        intent?.removeExtra(PAGE)
    }

    /**
     * Shows the page of [tab]. The fragment is replaced only when [reload] is set or nothing is
     * shown yet, so a restored activity keeps its restored fragment.
     */
    private fun selectTab(tab: Int, reload: Boolean) {
        currentTab = tab
        showNotifications(false)
        // Only the view whose id equals tab is marked. An id outside TABS leaves every tab
        // unmarked.
        for (id in TABS) findViewById<View>(id).isSelected = id == tab
        // The browse search header starts hidden. The browse page reveals it through showBar.
        findViewById<View>(R.id.header_browse).visibility = View.GONE
        // Dashboard and goals share this header and also the same HealthCoachFragment page.
        findViewById<View>(R.id.header_dashboard).visibility = visibleIf(tab == R.id.tab_dashboard || tab == R.id.tab_goals)
        findViewById<View>(R.id.header_community).visibility = visibleIf(tab == R.id.tab_community)
        // The feed buttons follow feedType even while the community header is hidden, so they are
        // right when it shows.
        findViewById<View>(R.id.button_follow).isSelected = feedType == FeedViewModel.PRIVATE_FEED
        findViewById<View>(R.id.button_public).isSelected = feedType == FeedViewModel.PUBLIC_FEED
        findViewById<TextView>(R.id.home_title).text = getString(when (tab) {
            R.id.tab_dashboard -> R.string.home_tab_dashboard
            R.id.tab_schedule -> R.string.home_tab_schedule
            R.id.tab_community -> R.string.home_tab_community
            R.id.tab_goals -> R.string.home_tab_goals
            R.id.tab_trackers -> R.string.home_tab_trackers
            else -> R.string.home_tab_browse
        })
        // With reload false, an existing fragment, such as one restored or the tab being tapped
        // again, is kept. Only an empty container gets a new page.
        if (!reload && supportFragmentManager.findFragmentById(R.id.home_container) != null) return
        val page: Fragment = when (tab) {
            R.id.tab_dashboard, R.id.tab_goals -> HealthCoachFragment.newInstance()
            R.id.tab_community -> FeedFragment.newInstance(feedType)
            R.id.tab_schedule -> HomeProfileFragment.newInstance(HomeProfileFragment.LISTS)
            R.id.tab_trackers -> HomeProfileFragment.newInstance(HomeProfileFragment.PROFILE)
            else -> DiscoverFragment.newInstance()
        }
        // commitAllowingStateLoss lets this run after the state was saved, for example from the
        // goOnline callback or onNewIntent. A plain commit would throw in that case, and the
        // change may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.home_container, page).commitAllowingStateLoss()
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun showNotifications(show: Boolean) {
        findViewById<View>(R.id.home_notifications).visibility = visibleIf(show)
        if (show) {
            // Opening the panel marks the notifications as seen and clears the unseen markers on
            // every bell.
            notificationsFragment.seen()
            showUnseenNotification(false)
        }
    }

    internal fun clickBottomNav(view: View) {
        // Tapping the current tab does not reload it. It only closes the panel and refreshes the
        // header.
        selectTab(view.id, view.id != currentTab)
    }

    internal fun clickSearchBar() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    internal fun goQuickfind() {
        startActivity(Intent(this, QuickFindActivity::class.java))
    }

    internal fun clickNotification() {
        showNotifications(findViewById<View>(R.id.home_notifications).visibility != View.VISIBLE)
    }

    internal fun clickFeedPrivate() {
        // Returns only when the private feed is already on screen. From another tab, it switches
        // to community and reloads even if feedType is already private.
        if (feedType == FeedViewModel.PRIVATE_FEED && currentTab == R.id.tab_community) return
        feedType = FeedViewModel.PRIVATE_FEED
        selectTab(R.id.tab_community, true)
    }

    internal fun clickFeedPublic() {
        if (feedType == FeedViewModel.PUBLIC_FEED && currentTab == R.id.tab_community) return
        feedType = FeedViewModel.PUBLIC_FEED
        selectTab(R.id.tab_community, true)
    }

    /** Checks the backend again and, when it answers, leaves offline mode and reloads the page. */
    internal fun goOnline() {
        // Probes the app's API endpoint rather than relying on the system's network state.
        ReactiveNetwork.checkInternetConnectivity(SkyfitApiEndpoint.probe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connected ->
                    isOffline = !connected
                    if (connected) {
                        isInOfflineMode = false
                        selectTab(currentTab, true)
                    } else {
                        showToast(R.string.error_no_internet)
                    }
                }, { showToast(R.string.error_no_internet) })
                .let { disposables.add(it) }
    }

    internal fun goSettings() {
        startActivity(Intent(this, MemberInformationActivity::class.java))
    }

    /**
     * Reloads only when arriving from another tab, so a dashboard already shown keeps its state.
     */
    fun goCoach() = selectTab(R.id.tab_dashboard, currentTab != R.id.tab_dashboard)

    /**
     * Reloads the profile page even when it is already shown.
     */
    fun goProfile() = selectTab(R.id.tab_trackers, true)

    fun goHistory() = goProfile()

    fun goLists() = selectTab(R.id.tab_schedule, true)

    fun goGuestPass() {
        startActivity(Intent(this, ReferralDetailsActivity::class.java))
    }

    fun goDownloads() {
        // The "type" extra tells EmptyActivity to show the full offline downloads screen.
        startActivity(Intent(this, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.FULL_OFFLINE))
    }

    fun goTrainers() {
        startActivity(Intent(this, AllTrainerActivity::class.java))
    }

    /** Shows the search bar of the browse page; the walled garden never calls it. */
    fun showBar() {
        // Does nothing on other tabs, where selectTab keeps the browse header hidden.
        if (currentTab == R.id.tab_browse) findViewById<View>(R.id.header_browse).visibility = View.VISIBLE
    }

    /** The wall's answer comes back to [fragment] with request code WALLED_GARDEN_DIALOG. */
    fun showWalledGardenDialog(wallModal: HomeWallModal, type: String, fragment: Fragment) {
        // Started from the fragment rather than the activity, so the fragment's onActivityResult
        // receives the answer.
        fragment.startActivityForResult(HcWalledGardenDialogActivity.newInstance(this)
                .putExtra("wallModal", wallModal)
                .putExtra("type", type), HcWalledGardenDialogActivity.WALLED_GARDEN_DIALOG)
    }

    fun showUnseenNotification(show: Boolean) {
        // One bell per header (browse, dashboard, community), so the marker shows whichever header
        // is visible.
        for (id in intArrayOf(R.id.button_notification, R.id.button_notification_dashboard, R.id.button_notification_community)) {
            findViewById<View>(id).isActivated = show
        }
        findViewById<View>(R.id.home_unseen).visibility = visibleIf(show)
    }

    fun refreshNotification() {
        notificationsFragment.refresh()
    }

    /** Gives the coach page's add button the page's click action. */
    fun initFab(fab: FloatingActionButton, listener: View.OnClickListener) {
        fab.setOnClickListener(listener)
    }

    companion object {
        /**
         * The values of this extra that openPage understands. Any other value is ignored.
         */
        val PAGE = "page"
        val PAGE_TRAINERS = "trainers"
        val PAGE_LISTS = "lists"
        val PAGE_PROFILE = "profile"
        val PAGE_DOWNLOADS = "downloads"
        val PAGE_QUICKFIND = "quickfind"
        val PAGE_TEAM = "team"

        private const val TAG_NOTIFICATIONS = "notifications"
        private const val KEY_TAB = "home.tab"
        private const val KEY_FEED = "home.feed"
        /**
         * The views whose selected state selectTab sets.
         */
        private val TABS = intArrayOf(R.id.tab_dashboard, R.id.tab_browse, R.id.tab_schedule,
                R.id.tab_community, R.id.tab_goals, R.id.tab_trackers)
    }
}
