/*
 * Robolectric tests of the sales and membership screens, run against the backend that StartApp
 * starts once for the whole class, with a fresh sign-in before each test. Each screen is built
 * through setup, and then settle lets its pending work finish. started drains the list of started
 * activities and returns the last one, so calling it before an action clears what earlier steps
 * started. Outcomes are read from visible texts, the latest toast, the backend's state, and the
 * holder's subscription and user data.
 */
package com.weltevia.android.features

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.StartApp.Companion.settle
import com.weltevia.android.StartApp.Companion.visibleTexts
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.dialogs.MembershipRequiredDialogActivity
import com.weltevia.android.features.carousel.CarouselActivity
import com.weltevia.android.features.carousel.SalesTagActivity
import com.weltevia.android.features.community.postcreation.PostActivity
import com.weltevia.android.features.home.ModalNotificationActivity
import com.weltevia.android.features.onboarding.TimerScreenActivity
import com.weltevia.android.features.referral.ReferralDetailsActivity
import com.weltevia.android.features.subscribe.SubscribeActivity
import com.weltevia.android.web.samsung.SamsungWebMarketActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sales carousel, sale tag, timed offer, subscribe screen, membership prompt, guest pass. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SalesJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The activity returned by sign-in, used only to reach the app's settings, user repository and
     * subscription manager.
     */
    private lateinit var holder: ParentActivity

    /** Signs in as the unpaid seed member through the app's own SessionManager. */
    @Before
    fun signIn() {
        holder = StartApp.signIn()
    }

    /**
     * Builds the screen from Intent(app, cls) plus any extras the lambda adds, runs it through
     * setup to a visible, resumed state, and settles before returning it.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(intent)).setup().get().also { settle() }

    private fun texts(a: Activity) = visibleTexts(a).also { println("${a.javaClass.simpleName}: $it") }

    /** The class of the last activity started since the previous call. */
    private fun started(): String? =
        generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()?.component?.className

    /**
     * Text of the latest toast's custom view; null when no toast was shown or its view has no
     * R.id.toast_txt.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text?.toString()

    /**
     * Paid status is checked in both places the app keeps it, the subscription manager and the
     * stored user.
     */
    private fun assertUnpaid() {
        assertFalse(holder.subscriptionManager.isSubscriber)
        assertFalse(holder.userRepository.getUser()!!.isActiveMember)
    }

    @Test
    fun carouselShowsItsSlides_closeLeadsToTheTimedOffer() {
        val carousel = open(CarouselActivity::class.java)
        val texts = texts(carousel)
        assertTrue(texts.toString(), texts.containsAll(listOf("See membership plans",
            "Hundreds of classes from world-class trainers", "Take your workouts anywhere, even offline")))
        // Drains what opening the carousel started, so the next call sees only what finish starts.
        started()
        carousel.finish()
        assertEquals(TimerScreenActivity::class.java.name, started())
    }

    @Test
    fun saleTagFromTheCarouselListsPlans_purchaseLeavesUnpaid() {
        open(CarouselActivity::class.java).findViewById<View>(R.id.carousel_go).performClick()
        assertEquals(SalesTagActivity::class.java.name, started())
        val tag = open(SalesTagActivity::class.java)
        assertTrue(texts(tag).containsAll(listOf("Choose your plan", "Yearly membership", "Monthly membership", "SAVE 44%")))
        // Taps the first plan row; the assertions below expect the purchase-not-available toast
        // and no change in paid status.
        tag.findViewById<ViewGroup>(R.id.carousel_plans).getChildAt(0).performClick()
        settle()
        assertEquals(app.getString(R.string.error_google_play_purchase_not_available), toast())
        assertUnpaid()
    }

    @Test
    fun timedOfferCountsDownFromSettings_closedOnceAtZero() {
        // 3500 ms shows as 00:00:03, so the display drops the part-second; one second later it
        // reads 00:00:02 and the stored value has fallen into 2000..2500.
        holder.appSettings.countDownValue = 3500
        val timer = open(TimerScreenActivity::class.java)
        val clock = timer.findViewById<TextView>(R.id.countdown_view)
        assertEquals("00:00:03", clock.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("00:00:02", clock.text.toString())
        assertTrue(holder.appSettings.countDownValue in 2000..2500)
        // Three more seconds run past the remaining 2.5 s, so the clock stops at zero and 0 is
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("00:00:00", clock.text.toString())
        assertEquals(0L, holder.appSettings.countDownValue)
        // A timer opened again once the stored value is 0 is already finishing after setup.
        assertTrue(Robolectric.buildActivity(TimerScreenActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun subscribeScreenListsPlans_purchaseLeavesUnpaid() {
        val screen = open(SubscribeActivity::class.java)
        val texts = texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Train without limits", "Start yearly membership", "Choose monthly")))
        screen.findViewById<View>(R.id.monthly_cta).performClick()
        settle()
        assertEquals(app.getString(R.string.error_google_play_purchase_not_available), toast())
        assertUnpaid()
    }

    @Test
    fun samsungWebMarketOpensTheMarketPage() {
        val market = open(SamsungWebMarketActivity::class.java)
        assertFalse(market.isFinishing)
        // The market page's WebView is taken as the first child of the content view.
        val web = market.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(StartApp.backend.baseUrl() + SamsungWebMarketActivity.MARKET_PATH, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun unpaidPostAttemptShowsTheMembershipPrompt() {
        val post = open(PostActivity::class.java) { putExtra("NEW_POST", true) }
        post.findViewById<EditText>(R.id.post_body).setText("My first post")
        // Drains earlier starts, so only what the send tap starts is checked.
        started()
        post.findViewById<View>(R.id.send_post).performClick() // the send button's frame takes the tap (ButterKnife binds it)
        settle()
        assertEquals(MembershipRequiredDialogActivity::class.java.name, started())
        val prompt = open(MembershipRequiredDialogActivity::class.java)
        assertTrue(texts(prompt).contains("Members only"))
        prompt.findViewById<View>(R.id.dialog_action).performClick()
        assertEquals(SubscribeActivity::class.java.name, started())
    }

    @Test
    fun referralEmailReachesTheBackend_noAddressShowsTheError() {
        val screen = open(ReferralDetailsActivity::class.java)
        assertTrue(texts(screen).containsAll(listOf("Give a friend 30 days free", "Send by e-mail")))
        val to = screen.findViewById<EditText>(R.id.referral_recipients)
        val send = screen.findViewById<View>(R.id.referral_email_send)
        // Recipients recorded now serve as the baseline for both sends.
        val before = StartApp.backend.state().referralRecipients("ana@example.com")

        // With the address field empty, the send shows the e-mail error toast and the backend's
        // recipient list stays as it was.
        send.performClick()
        settle()
        assertEquals(app.getString(R.string.tutorial_error_email), toast())
        assertEquals(before, StartApp.backend.state().referralRecipients("ana@example.com"))

        to.setText("friend@example.org")
        send.performClick()
        settle()
        // One new address is added to the baseline, and the toast counts 1 friend.
        assertEquals(before + "friend@example.org", StartApp.backend.state().referralRecipients("ana@example.com"))
        assertEquals("Your guest pass is on its way to 1 friend.", toast())
    }

    @Test
    fun guestPassModalShowsAndLeadsToTheGuestPass() {
        val modal = open(ModalNotificationActivity::class.java) { putExtra("type", "guestPassFiveStar") }
        assertTrue(texts(modal).containsAll(listOf("Loved that class?", "Give a guest pass")))
        modal.findViewById<View>(R.id.activeGoalDetailsLbl).performClick()
        settle() // runs ButterKnife's re-enabling of clicks
        assertEquals(ReferralDetailsActivity::class.java.name, started())
    }

    companion object {
        /**
         * One backend serves every test in the class, and each test's sign-in goes through it.
         */
        @BeforeClass @JvmStatic fun start() = StartApp.startBackend()
        @AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
