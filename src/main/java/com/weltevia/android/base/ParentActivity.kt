/*
 * Base activity that the app's screens extend. It fills its injected services in onCreate and
 * checks a probe endpoint for network reachability, sending the user to an offline screen when the
 * connection is gone. It shows or hides a mini player bar for the class the music service is
 * playing, opens web links in Custom Tabs, draws custom toasts, and maps call-to-action types onto
 * screen launches. onCreate must run before any other member, because it sets up the injected
 * fields, the Custom Tabs helper and the disposable container. onStart and onStop bind and unbind
 * the Custom Tabs service, and onDestroy disposes all subscriptions, while offline flags,
 * experiment flags and request codes live in the companion object and are shared by every
 * instance.
 */
package com.weltevia.android.base

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.weltevia.android.WelteviaApplication
import com.weltevia.android.R
import com.weltevia.android.analytics.AnalyticsProvider
import com.weltevia.android.analytics.logging.CrashHelper
import com.weltevia.android.dialogs.RateAppDialog
import com.weltevia.android.factories.AndroidFacade
import com.weltevia.android.factories.AppSettings
import com.weltevia.android.factories.IntentFactory
import com.weltevia.android.factories.StyleManager
import com.weltevia.android.factories.SubscriptionManager
import com.weltevia.android.factories.data.ActiveGroupManager
import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.factories.data.ClassRepository
import com.weltevia.android.factories.data.CommunityRepository
import com.weltevia.android.factories.data.ContactsProvider
import com.weltevia.android.factories.data.ExperimentService
import com.weltevia.android.factories.data.MetadataProvider
import com.weltevia.android.factories.data.MusicLicenseManager
import com.weltevia.android.factories.data.OfflineRepository
import com.weltevia.android.factories.data.QuestionnaireV3Manager
import com.weltevia.android.factories.data.RecentSearchesRepository
import com.weltevia.android.factories.data.SkyfitApiEndpoint
import com.weltevia.android.factories.data.SessionManager
import com.weltevia.android.factories.data.UserRepository
import com.weltevia.android.factories.data.VisitRepository
import com.weltevia.android.features.carousel.CarouselActivity
import com.weltevia.android.features.category.CategoryActivity
import com.weltevia.android.features.category.v2.CategoryV2Activity
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.common.data.models.ActionType
import com.weltevia.android.features.common.data.models.CtaAction
import com.weltevia.android.features.common.data.models.FreemiumExperiment
import com.weltevia.android.features.common.data.models.MonthlyExperiment
import com.weltevia.android.features.common.data.models.MonthlyStyle
import com.weltevia.android.features.common.data.models.OnboardingV3Experiment
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.workoutinfo.repository.WorkoutInfoDataSource
import com.weltevia.android.features.community.imgpicker.PickImageActivity
import com.weltevia.android.features.community.postdetails.PostDetailActivity
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStarDialogActivity
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStreakDialogActivity
import com.weltevia.android.features.healthcoach.dailyplan.HcStreakManager
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.library.SavedListActivity
import com.weltevia.android.features.onboarding.model.ConnectedAccounts
import com.weltevia.android.features.onboarding.model.PackageMetaData
import com.weltevia.android.features.onboarding.model.ReferralFlags
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.features.player.MusicService
import com.weltevia.android.features.player.PlayerNewActivity
import com.weltevia.android.features.player.playback.ClassService
import com.weltevia.android.features.player.playback.DurationManager
import com.weltevia.android.features.programs.ProgramDetailsActivity
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.search.SearchActivity
import com.weltevia.android.features.settings.EmptyActivity
import com.weltevia.android.features.summary.SummaryV2Activity
import com.weltevia.android.features.trainers.AllTrainerActivity
import com.weltevia.android.features.trainers.TrainerActivity
import com.weltevia.android.features.visualguidesplayer.VideoGuidesActivity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.features.workoutlist.filters.FilterRepository
import com.weltevia.android.listener.CarouselListener
import com.weltevia.android.listener.OnWorkoutClickListener
import com.weltevia.android.util.Strings
import com.weltevia.android.util.Utils
import com.weltevia.android.util.autoDispose
import com.weltevia.android.util.subscribeWithErrorLog
import com.weltevia.android.views.CurrentPlayingView
import com.weltevia.android.web.CustomTabActivityHelper
import com.weltevia.android.web.WebviewFallback
import com.crashlytics.android.Crashlytics
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

import timber.log.Timber

/**
 * Serves as the click listener in onClick, receives Custom Tabs connection callbacks that toggle
 * maylaunch, and implements OnWorkoutClickListener with defaults that subclasses can override.
 */
open class ParentActivity : AppCompatActivity(), View.OnClickListener, CustomTabActivityHelper.ConnectionCallback, OnWorkoutClickListener {

    /**
     * Every injected field is filled by the application component in onCreate. Reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var classService: ClassService
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var appSettings: AppSettings
    @Inject lateinit var styleManager: StyleManager
    @Inject lateinit var subscriptionManager: SubscriptionManager
    @Inject lateinit var classRepository: ClassRepository
    @Inject lateinit var experimentService: ExperimentService
    @Inject lateinit var metadataProvider: MetadataProvider
    @Inject lateinit var crashHelper: CrashHelper
    @Inject lateinit var workoutInfoDatabase: WorkoutInfoDataSource
    @Inject lateinit var androidFacade: AndroidFacade
    @Inject lateinit var activeGroupManager: ActiveGroupManager
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var communityRepository: CommunityRepository
    @Inject lateinit var contactsProvider: ContactsProvider
    @Inject lateinit var recentSearchesRepository: RecentSearchesRepository
    @Inject lateinit var offlineRepository: OfflineRepository
    @Inject lateinit var packageMetaData: PackageMetaData
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var durationManager: DurationManager
    @Inject lateinit var filterRepository: FilterRepository
    @Inject lateinit var musicLicenseManager: MusicLicenseManager
    @Inject lateinit var visitRepository: VisitRepository
    @Inject lateinit var streakManager: HcStreakManager
    @Inject lateinit var analyticsProvider: AnalyticsProvider
    @Inject lateinit var questionnaireV3Manager: QuestionnaireV3Manager
    @Inject lateinit var intentFactory : IntentFactory

    /**
     * True only between onCustomTabsConnected and onCustomTabsDisconnected. mayLaunch does nothing
     * while it is false.
     */
    private var maylaunch = false
    /**
     * Created in onCreate and never set back to null in this class, so the !! calls in onStart,
     * onStop, openUrl and onDestroy depend on onCreate having run first.
     */
    private var mCustomTabActivityHelper: CustomTabActivityHelper? = null
    /**
     * Collects the subscriptions started here (connectivity checks, carousel fetch, rate-app
     * request) so that onDestroy can dispose them all at once.
     */
    lateinit var disposables: CompositeDisposable
    val appConfig = AppConfig

    /**
     * True only when the music service is running and ClassService holds a class. onResume uses it
     * to decide whether the mini player bar is shown.
     */
    fun isMusicServiceRunning(): Boolean {
        return androidFacade.isServiceRunning(MusicService::class.java) && classService.currentClass != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as WelteviaApplication).appComponent.inject(this)
        mCustomTabActivityHelper = CustomTabActivityHelper()
        // The helper reports connects and disconnects back to this activity, which is how
        // maylaunch is kept current.
        mCustomTabActivityHelper!!.setConnectionCallback(this)
        disposables = CompositeDisposable()
    }

    /** Hides the keyboard for this Activity.  */
    open fun hideKeyboard() {
        // Uses the window token of the content root, so the keyboard closes whichever view holds
        // focus. If there is no content view, nothing happens.
        val rootView = findViewById<View>(android.R.id.content)
        rootView?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(rootView.windowToken, 0)
        }
    }

    /**
     * Shows the keyboard for a specific View
     * @param v View
     */
    open fun showKeyboard(v: View) {
        // The keyboard is requested only when the view accepts focus. SHOW_IMPLICIT marks the
        // request as not explicitly made by the user.
        if (v.requestFocus()) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts an asynchronous probe check whose answer updates the shared isOffline flag on the
        // main thread. That delivery comes after onResume returns, so the test below reads the
        // value left by an earlier check.
        ReactiveNetwork.checkInternetConnectivity(SkyfitApiEndpoint.probe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { hasConnection -> isOffline = !hasConnection }.autoDispose(disposables)
        // The player, image picker, questionnaire, video guide, summary and the two daily-plan
        // dialog screens never redirect. Any other screen redirects only when the last known state
        // is offline, no redirect is already marked in isInOfflineMode, and the launching intent
        // did not set needOffline to false; a missing extra counts as true.
        if (this !is PlayerNewActivity && this !is PickImageActivity && this !is QuestionnaireV2Activity && this !is VideoGuidesActivity && this !is SummaryV2Activity
                && this !is HcDailyStreakDialogActivity && this !is HcDailyStarDialogActivity && isOffline && !isInOfflineMode && intent.getBooleanExtra("needOffline", true)) {
            // Set before the offline screen starts, so other activities resuming meanwhile do not
            // open a second one. This class only ever sets it to true.
            isInOfflineMode = true
            if (!isFinishing) {
                startActivity(intentFactory.offlineActivity())
            }
            // Returning here skips both the mini player update and the later shouldGoOffline call.
            return
        } else if (findViewById<View>(R.id.current_playing_view) != null && isMusicServiceRunning()) {
            findViewById<View>(R.id.current_playing_view).let {

                val currentPlayingView = findViewById<CurrentPlayingView>(
                        R.id.current_playing_view)
                // setData receives the current class and this activity. This activity's onClick
                // opens the player for that same class.
                currentPlayingView.setData(classService.currentClass, this)
                it.visibility = View.VISIBLE
            }
        } else if (findViewById<View>(R.id.current_playing_view) != null) {
            findViewById<View>(R.id.current_playing_view).visibility = View.GONE
        }

        if (shouldGoOffline()) {
        }
    }

    /**
     * The clicked view is ignored. The player always opens with whatever class ClassService holds
     * at that moment, and it slides in while this screen stays put.
     */
    override fun onClick(v: View) {
        val intent = Intent(this@ParentActivity,
                PlayerNewActivity::class.java)
        startActivity(intent.putExtra("workout_class",
                classService.currentClass))
        overridePendingTransition(R.anim.slide_in, R.anim.stay)
    }

    fun openUrl(u: String) {
        var url = u
        if (!url.trim { it <= ' ' }.startsWith("http://") && !url.trim { it <= ' ' }
                        .startsWith("https://")) {
            url = "http://" + url.trim { it <= ' ' }
        } else {
            url = url.trim { it <= ' ' }
        }

        // Builds the Custom Tab on the helper's current session. The tab shows the page title, a
        // back-arrow close icon and a toolbar in the app's dark primary colour.
        val session = mCustomTabActivityHelper!!.session
        val intent = CustomTabsIntent.Builder(session)
                .setCloseButtonIcon(BitmapFactory.decodeResource(resources,
                        R.drawable.ic_arrow_back_white_24dp))
                .setShowTitle(true)
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .build()
        CustomTabActivityHelper.openCustomTab(this, intent, Uri.parse(url),
                WebviewFallback())
    }

    /**
     * Passes the bundle list to the helper only while the service is connected, with the first two
     * arguments left null. Calls made while disconnected are dropped, not queued.
     */
    fun mayLaunch(urls: List<Bundle>) {
        if (maylaunch)
            mCustomTabActivityHelper?.mayLaunchUrl(null, null, urls)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared so the helper no longer calls into this destroyed activity.
        // Every subscription collected in disposables is then disposed.
        mCustomTabActivityHelper!!.setConnectionCallback(null)
        disposables.dispose()
    }

    override fun onCustomTabsConnected() {
        maylaunch = true
    }

    override fun onCustomTabsDisconnected() {
        maylaunch = false
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop ties the Custom Tabs connection to the
        // visible period, and maylaunch follows the resulting callbacks.
        mCustomTabActivityHelper!!.bindCustomTabsService(this)
    }

    override fun onStop() {
        super.onStop()
        mCustomTabActivityHelper!!.unbindCustomTabsService(this)
    }

    /**
     * Fetches the carousel on an io thread and stores it in AppSettings on the main thread. With a
     * listener, only the listener is notified; without one, each non-empty slide background is
     * prefetched into Picasso's cache at high priority. Errors are only logged.
     */
    fun getCarousel(carouselListener: CarouselListener?) {
        disposables.add(apiService.getCarousel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ carousel ->
                    appSettings.setCarousel(carousel)
                    if (carouselListener != null) {
                        carouselListener.onComplete()
                    } else {
                        // Prefetch the slide backgrounds
                        for (slide in carousel.slides) {
                            if (Strings.notEmpty(slide.backgroundImage))
                                Picasso.get().load(slide.backgroundImage).priority(Picasso.Priority.HIGH)
                                        .fetch()
                        }
                    }
                }, { throwable -> Timber.e(throwable) }))
    }

    fun showSaleTag() {
        startActivity(Intent(this@ParentActivity, CarouselActivity::class.java))
    }

    open fun showNoNetwork() {
        showToast(R.string.error_connecting_to_weltevia)
    }

    /**
     * All the toast overloads end in showToast(img, txt, showTabbar). An image of 0 means no icon,
     * and showTabbar defaults to false.
     */
    fun showToast(txt: String) {
        showToast(0, txt, false)
    }

    fun showToastError(txt: String) {
        showToast(R.drawable.ic_toast_error, txt)
    }

    fun showToastSuccess(txt: String) {
        showToast(R.drawable.ic_toast_validation, txt)
    }

    fun showToast(txt: String, showTabbar: Boolean) {
        showToast(0, txt, showTabbar)
    }

    fun showToast(@StringRes txt: Int) {
        showToast(0, getString(txt), false)
    }

    fun showToast(@StringRes txt: Int, showTabbar: Boolean) {
        showToast(0, getString(txt), showTabbar)
    }

    @JvmOverloads
    fun showToast(@DrawableRes img: Int, txt: String, showTabbar: Boolean = false) {
        // Inflated without a parent. The cast below therefore relies on custon_bar_content sitting
        // inside a FrameLayout in this layout; any other parent throws ClassCastException.
        val layout = layoutInflater.inflate(R.layout.custom_toast, null)

        val customToastContent: View
        val image: ImageView
        val text: TextView

        customToastContent = layout.findViewById(R.id.custon_bar_content)
        image = layout.findViewById(R.id.toast_img)
        text = layout.findViewById(R.id.toast_txt)
        // An icon id of 0 hides the image view instead of setting an image.
        if (img != 0)
            image.setImageResource(img)
        else
            image.visibility = View.GONE
        // Without the tab bar, the bottom margin is zeroed so the toast sits at the screen's
        // bottom edge. With it, the margin from the layout is kept.
        if (!showTabbar) {
            val params = customToastContent.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = 0
            customToastContent.layoutParams = params
        }
        text.text = txt

        val toast = Toast(applicationContext)
        // FILL_HORIZONTAL with BOTTOM stretches the toast across the full width at the bottom, and
        // LENGTH_LONG keeps it up for the long duration.
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    /**
     * Skips the same screens as onResume. For any other screen it starts a probe check, and if the
     * answer is offline with no redirect marked, it marks the redirect, shows the no-internet
     * toast and opens the offline screen. All of that happens inside the subscription, not through
     * the returned value.
     */
    fun shouldGoOffline(): Boolean {
        if (this !is PlayerNewActivity && this !is PickImageActivity && this !is QuestionnaireV2Activity && this !is VideoGuidesActivity
                && this !is SummaryV2Activity && this !is HcDailyStreakDialogActivity && this !is HcDailyStarDialogActivity) {
            ReactiveNetwork.checkInternetConnectivity(SkyfitApiEndpoint.probe)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hasConnection ->
                        isOffline = !hasConnection
                        if (isOffline && !isInOfflineMode) {
                            isInOfflineMode = true
                            showToast(R.string.error_no_internet)
                            startActivity(intentFactory.offlineActivity())
                        }
                    }
                    .autoDispose(disposables)
            return false
        }
        return false
    }

    /**
     * True when a user is stored, the community announcement has not been seen, and at least one
     * of last name, first name or avatar is empty. The !! calls rely on getUser still returning
     * that non-null user on each later call.
     */
    fun shouldShowNamePrompt(): Boolean {
        return userRepository.getUser() != null &&
                !Utils.sawCommunityAnnounce(this) &&
                (Strings.isEmpty(userRepository.getUser()!!.lastName)
                        || Strings.isEmpty(userRepository.getUser()!!.firstName)
                        || Strings.isEmpty(userRepository.getUser()!!.avatar))
    }

    /**
     * The transaction commits only while the activity is neither finishing nor destroyed, and only
     * then is the shared shouldShowRateAppDialog cleared. commitAllowingStateLoss lets the commit
     * go through even after the state has been saved.
     */
    fun showRateAppDialog() {
        val rateAppDialog = RateAppDialog.newInstance()
        if (!rateAppDialog.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(rateAppDialog, rateAppDialog.javaClass.name)
            if (!isFinishing && !isDestroyed) {
                shouldShowRateAppDialog = false
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Turns a call-to-action into one screen launch. A null action or NONE does nothing, and
     * DISMISS finishes this activity. Types that carry an id open a detail screen for it, and a
     * missing id either falls back to a screen or does nothing. For example, SAVED_LIST with
     * listId 7 opens SavedListActivity with listId=7, while a null listId opens Home on
     * PAGE_LISTS.
     */
    fun goNext(action: CtaAction?) {
        action?.let { cta ->
            when(cta.type){
                ActionType.NONE -> {}
                ActionType.BROWSE -> {
                    startActivity(intentFactory.newHomeIntent())
                }
                ActionType.CATEGORY -> {
                    cta.categoryId?.let {
                        // getCategoryClass picks the category screen from FLAG_FILTER_AND_SORTING
                        // at the moment of launch.
                        startActivity(Intent(this, getCategoryClass())
                                .putExtra("category_id", it))
                    }
                }
                ActionType.CLASS_DETAIL , ActionType.WORKOUT_DETAILS -> {
                    cta.workoutId?.let {
                        startActivity(Intent(this, ClassDetailActivity::class.java)
                                .putExtra("class_id", it))
                    }
                }
                ActionType.COLLECTIONS -> {
                    startActivity(Intent(this, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_COLLECTIONS))
                }
                ActionType.ONBOARDING -> {
                    startActivity(Intent(this, QuestionnaireV2Activity::class.java)
                            .putExtra("FIRST_TIME_ONBOARDING", true))
                }
                // A missing trainerId does not drop the action: it falls back to the trainers tab
                // on Home.
                ActionType.TRAINER_DETAILS -> {
                    cta.trainerId?.let {
                        startActivity(Intent(this, TrainerActivity::class.java)
                                .putExtra("TRAINER_ID", it))
                    } ?: run{
                        startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_TRAINERS))
                    }
                }
                ActionType.TRAINERS -> {
                    startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_TRAINERS))
                }
                ActionType.TRAINERS_ALL -> {
                    startActivity(Intent(this, AllTrainerActivity::class.java))
                }
                ActionType.PROGRAM -> {
                    cta.programId?.let {
                        startActivity(Intent(this, ProgramDetailsActivity::class.java)
                                .putExtra("programId", it))
                    }
                }
                ActionType.SAVED_LIST -> {
                    val listId = cta.listId
                    if (listId != null) {
                        startActivity(Intent(this, SavedListActivity::class.java)
                                .putExtra("listId", listId))
                    } else {
                        startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_LISTS))
                    }
                }
                ActionType.SUBSCRIPTION -> {
                    startActivity(intentFactory.newSubscribeIntent())
                }
                ActionType.NESTED_CATEGORY -> {
                    // The sub-category id goes under the same "category_id" key, so the category
                    // screen opens it like a top-level category.
                    cta.subCategoryId?.let {
                        startActivity(Intent(this, getCategoryClass())
                                .putExtra("category_id", it))
                    }
                }
                ActionType.GUEST_PASS -> {
                    startActivity(Intent(this, ReferralDetailsActivity::class.java))
                }
                ActionType.DISMISS -> {
                    finish()
                }
                ActionType.RATE_APP -> {
                    // Opens the store link from resources with ACTION_VIEW. startActivity throws
                    // ActivityNotFoundException when no installed app can handle the URI.
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(getString(R.string.rate_app_url))
                    startActivity(i)
                }
                // The history, past, stat-details and profile types all land on the same Home
                // profile tab.
                ActionType.HISTORY, ActionType.PAST, ActionType.STAT_DETAILS, ActionType.PROFILE -> {
                    startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_PROFILE))
                }
                ActionType.DOWNLOADS -> {
                    startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_DOWNLOADS))
                }
                ActionType.SEARCH -> {
                    cta.searchId?.let {
                        startActivity(Intent(this, SearchActivity::class.java)
                                .putExtra(SearchActivity.KEYWORDS, it))
                    } ?: run{
                        startActivity(Intent(this, SearchActivity::class.java))
                    }
                }
                ActionType.QUICKFIND , ActionType.QUICKFIND_FILTER -> {
                    startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_QUICKFIND))
                }
                ActionType.PROGRAMS -> {
                    startActivity(Intent(this, EmptyActivity::class.java).putExtra("type", EmptyActivity.TYPE_SCREEN.ALL_PROGRAMS))
                }
                ActionType.WEB -> {
                    // A null url does nothing. Otherwise the raw URI goes to any app that handles
                    // ACTION_VIEW, without the trimming, scheme prefix or Custom Tab that openUrl
                    // applies.
                    cta.url?.let { url ->
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        startActivity(i)
                    }
                }
                ActionType.WORKOUT_RECOMMENDATION -> {
                    startActivity(intentFactory.recomendationsIntent())
                }
                ActionType.GROUP_CHALLENGE_DETAILS -> {
                    // bucketId is passed through even when it is null; only challengeId is
                    // required to open the challenge.
                    val bucketId = cta.bucketId
                    cta.challengeId?.let {
                        startActivity(ChallengeDetailActivity.getIntent(this, it, bucketId))
                    }
                }
                ActionType.COMMUNITY_POST -> {
                    cta.activityId?.let {
                        startActivity(Intent(this, PostDetailActivity::class.java)
                                .putExtra("POST_DETAIL_ID", it))
                    } ?: run{
                        startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_TEAM))
                    }
                }
                ActionType.COMMUNITY -> {
                    startActivity(intentFactory.newHomeIntent().putExtra(HomeActivity.PAGE, HomeActivity.PAGE_TEAM))
                }
            }
        }
    }

    /**
     * Reads the shared flag on every call, so changing FLAG_FILTER_AND_SORTING affects the next
     * category launch.
     */
    fun getCategoryClass(): Class<out Activity> {
        return if(FLAG_FILTER_AND_SORTING) CategoryV2Activity::class.java else CategoryActivity::class.java
    }

    /**
     * Sends the rate-app request on an io thread with an empty success handler.
     * subscribeWithErrorLog receives the Crashlytics instance for reporting errors.
     */
    fun showRateAppEvent() {
        apiService.showRateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(
                        "DiscoverFragment.handleHomeItemClicked(ActionType.RATE_APP)",
                        null,
                        Crashlytics.getInstance(),
                        {})
                .autoDispose(disposables)
    }

    fun block(view: View) {}

    /**
     * Do nothing here. As overrides they stay open, so a subclass can supply its own behaviour.
     */
    override fun onStartClicked(item: WorkoutClass) {}

    override fun onClassClicked(item: WorkoutClass) {}

    /**
     * While offline, it shows the no-internet toast and goes back to the splash screen. Online, it
     * tracks the overflow tap with the class's properties and its offline availability, then opens
     * the library action modal for a result under FAV_TOGGLE.
     */
    override fun onBookmark(item: WorkoutClass) {
        if(isOffline){
            showToast(R.string.error_no_internet)
            startActivity(intentFactory.newSplashIntent())
        }
        else {
            analyticsProvider.track("workoutcard-overflow-tap",
                    analyticsProvider.getPropertiesFromCls(item, offlineRepository.isAvailableOffline(item)))
            startActivityForResult(Intent(this, ActionModalLibraryActivity::class.java)
                    .putExtra("workout_class", item)
                    .putExtra("SOURCE", "workoutOverflow"), FAV_TOGGLE)
        }
    }

    /**
     * Shared by every ParentActivity for the life of the process. The vals are request codes, and
     * the vars are flags and experiment data that any screen can read or change. The code shown
     * here writes isOffline and isInOfflineMode only on the main thread.
     */
    companion object {

        // Request codes for activities started for result
        val RENAME_LIST = 101
        /**
         * Request code passed by onBookmark when it starts the library action modal.
         */
        val FAV_TOGGLE = 102
        // QR scans started by LFConnectActivity: one connects to the equipment, one reads a
        // finished workout's results.
        val BARCODE_SCAN_CONNECT_TO_LF = 103
        val BARCODE_SCAN_SAVE_LF_WORKOUT = 104

        var FLAG_CREATE_POST = true
        @JvmField var isOffline: Boolean = false
        /**
         * Set to true when an offline screen is opened, and it keeps both onResume and
         * shouldGoOffline from opening another one. This class never clears it.
         */
        @JvmField var isInOfflineMode = false
        @JvmField var isNewSubscriber = false
        var referral: ReferralFlags? = null
        var connectedAccounts: ConnectedAccounts? = null
        var alertDialog: AlertDialog? = null
        /**
         * Cleared by showRateAppDialog once it commits the dialog.
         */
        var shouldShowRateAppDialog: Boolean = false
        var FLAG_CHALLENGES = false
        var FLAG_FREEMIUM = false
        var FLAG_RECOMMENDATIONS = false
        /**
         * When true, getCategoryClass returns CategoryV2Activity, and when false,
         * CategoryActivity.
         */
        var FLAG_FILTER_AND_SORTING = false
        var onboardingV3Experiment: OnboardingV3Experiment? = null
        var monthlyExperiment: MonthlyExperiment? = null
        var freemiumExperiment: FreemiumExperiment? = null
        var monthlyStyle: MonthlyStyle? = null
        var isStaff: Boolean = false
        /** Whether an equipment link is up, and the name of the connected equipment. */
        var isLFConnect = false
        var lFConnectDevice: String = "Life Fitness Equipment"
    }

    /**
     * Settings of outside services. The code holds no key: the equipment library's developer
     * licence key is the setting lf.license.key, unset by default, and the library checks it
     * with its licence server before it turns on.
     */
    object AppConfig {
        /**
         * A custom getter, so each read queries System.getProperty again rather than caching the
         * value. It returns null while the property is unset, so callers must handle null.
         */
        val lFLicenseKey: String? get() = System.getProperty("lf.license.key")
    }
}
