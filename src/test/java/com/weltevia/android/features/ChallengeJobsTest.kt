/*
 * Drives the group-challenge screens for challenge "7" against the backend that StartApp runs,
 * with real activities built by Robolectric. Before each test, an injected activity that is never
 * started is set up, and its services let each test sign up a new member, join and sync. Each
 * check reads both the rendered texts and the backend's recorded state for that member. The
 * backend starts once per class and is shared, so the per-instance email is what keeps members
 * apart. started() takes intents off the app's queue of started activities, so an intent it skips
 * past is gone for later calls.
 */
package com.weltevia.android.features

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.dialogs.MembershipRequiredDialogActivity
import com.weltevia.android.features.challenges.details.ChallengeDetailActivity
import com.weltevia.android.features.challenges.dialogs.ChallengePointsDialogActivity
import com.weltevia.android.features.challenges.dialogs.ChallengeStartDialogActivity
import com.weltevia.android.features.challenges.dialogs.GroupAnnouncementDialogActivity
import com.weltevia.android.features.challenges.join.JoinChallengeActivity
import com.weltevia.android.features.challenges.join.screens.WeekDaysScreenFragment
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.summary.SummaryV2Activity
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Group challenge details, joining, points after a workout, start and announcement modals. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough that the lists lay out every row
class ChallengeJobsTest {

    /**
     * A getter rather than a stored value, so each use reads the Application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through StartApp.backend on every access, so it still reaches the live backend after
     * backendDown has replaced it.
     */
    private val state get() = StartApp.backend.state()
    /** An injected, never started activity: the app's own services for the test. */
    private lateinit var holder: ClassDetailActivity

    /** Each test signs up its own new member, so the tests share the stand-in but no member. */
    private val email = "member${++count}@example.com"

    /**
     * Must run before any helper that uses holder, because holder is only set here.
     */
    @Before
    fun start() {
        // Picasso's provider goes first, so the app's services have Picasso set up when they are
        // injected.
        StartApp.providers()
        // get() without setup() never creates the activity; it only serves as the target that
        // appComponent.inject fills.
        holder = Robolectric.buildActivity(ClassDetailActivity::class.java).get()
        (app as WelteviaApplication).appComponent.inject(holder)
    }

    /**
     * Subscribes, then lets the main looper and background work run until 300 ms pass with no
     * change, and returns what arrived. A failure is thrown from the error callback. If nothing
     * arrived in time, result!! fails instead.
     */
    private fun <T> await(single: Single<T>): T {
        var result: T? = null
        single.subscribe({ result = it }, { throw it })
        StartApp.settle(300)
        return result!!
    }

    /**
     * Turns a Completable into a Single of Unit so it takes the same path; Unit is non-null, so
     * the !! passes once the Completable completes.
     */
    private fun await(completable: Completable) = await(completable.toSingleDefault(Unit))

    /**
     * Blank names are passed where a test needs the join screens to ask for the name.
     */
    private fun signUp(first: String = "Sam", last: String = "Lee") = await(holder.sessionManager.signUp(first, last, email, "member-pass"))

    /**
     * Joins through the API rather than through the join screens. sync() then loads the challenge
     * into activeGroupManager, which getWorkoutChallengePoints and groupChallengeData read later.
     * Returns the team the backend assigned; the !! fails if the join was not recorded.
     */
    private fun joinAndSync(): String {
        await(holder.apiService.joinGroupChallenge("7"))
        holder.activeGroupManager.sync()
        StartApp.settle(300)
        return state.teamOf(email, "7")!!
    }

    /** The next activity the app started of [cls], skipping others. */
    private fun started(cls: Class<out Activity>): Intent {
        // Each nextStartedActivity call removes one intent from the queue, so intents of other
        // classes are dropped on the way.
        val shadow = shadowOf(app)
        while (true) {
            // An empty queue ends the search with an AssertionError naming the class that was
            // expected.
            val next = shadow.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (next.component?.className == cls.name) return next
        }
    }

    /**
     * setup() takes the activity through create, start and resume. The settle that follows waits
     * for 1500 ms of quiet, so screens that load data have drawn it before the caller reads them.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
            Robolectric.buildActivity(cls, intent).setup().get().also { StartApp.settle() }

    /**
     * Uses the same challenge id "7" that joinGroupChallenge and teamOf use.
     */
    private fun detail() = open(ChallengeDetailActivity::class.java, ChallengeDetailActivity.getIntent(app, "7"))

    /**
     * Same walk as StartApp.visibleTexts but from any root, so a dialog's separate window can be
     * read too. The walk is depth first; a hidden view's whole subtree and blank texts are
     * skipped.
     */
    private fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The overflow entry [index] of the details screen, and the texts of the sheet it opens under [tag]. */
    private fun sheet(screen: ChallengeDetailActivity, index: Int, tag: String): List<String> {
        // Clicks the options-menu item at position [index].
        shadowOf(screen).clickMenuItem(index)
        StartApp.settle(3000) // the sheet loads the challenge itself
        // The cast throws if no fragment with [tag] was added.
        val sheet = screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        // The sheet is a dialog with its own window, so its texts are read from that window's
        // decor view and not the activity's.
        return texts(sheet.dialog!!.window!!.decorView).also { println("$tag: $it") }
    }

    @Test
    fun paidMemberJoinsWithNameAndDaysAndAppearsInMembersAndScore() {
        // Blank names here mean the join flow's name screen starts empty, and the names typed
        // later are the ones the members sheet must show.
        signUp("", "")
        // Marks the stored user as an active member; the unpaid test shows that without this flag
        // the CTA leads to the membership prompt instead.
        holder.userRepository.setUser(holder.userRepository.getUser()!!.apply { isActiveMember = true })

        detail().findViewById<View>(R.id.cta_action_button).performClick()
        // The CTA starts JoinChallengeActivity through an intent, which is built here from that
        // intent.
        val joining = Robolectric.buildActivity(JoinChallengeActivity::class.java, started(JoinChallengeActivity::class.java)).setup()
        joining.recreate() // as a rotation does, on the retained view model
        StartApp.settle()
        val join = joining.get()
        // Looked up again on each call because every step replaces the fragment in
        // flFragmentLayout.
        fun screen() = join.supportFragmentManager.findFragmentById(R.id.flFragmentLayout)!!.requireView()
        val details = texts(screen())
        assertTrue(details.toString(), details.containsAll(listOf("Spring Team Challenge", "4-week program", "3 workouts per week")))
        screen().findViewById<View>(R.id.button_next).performClick()
        StartApp.settle()
        screen().findViewById<EditText>(R.id.first_name).setText("Dana")
        screen().findViewById<EditText>(R.id.last_name).setText("Park")
        screen().findViewById<View>(R.id.button_next).performClick()
        StartApp.settle()
        join.findViewById<View>(R.id.skip_button).performClick() // the photo screen
        StartApp.settle()
        // Three taps for the "3 workouts per week" the details screen states.
        for (day in intArrayOf(R.id.edit_weekly_monday, R.id.edit_weekly_wenesday, R.id.edit_weekly_friday)) {
            screen().findViewById<View>(day).performClick()
        }
        screen().findViewById<View>(R.id.button_next).performClick()
        StartApp.settle()

        // Monday, Wednesday and Friday are stored as 1, 3 and 5.
        assertEquals(listOf(1, 3, 5), state.goalDays(email))
        val team = state.teamOf(email, "7")!!
        // Finishing the join starts a fresh ChallengeDetailActivity, which is opened from that
        // intent.
        val screen = open(ChallengeDetailActivity::class.java, started(ChallengeDetailActivity::class.java))
        val shown = StartApp.visibleTexts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Team Blue", "Team Red", "$team feed")))
        // the score header marks the member's team
        assertTrue(screen.findViewById<View>(if (team == "Team Blue") R.id.current_user_left_icon else R.id.current_user_right_icon).isShown)
        // Menu entry 0 opens the "information" sheet, where the new member is listed with 0
        // points.
        val members = sheet(screen, 0, "information")
        assertTrue(members.toString(), members.containsAll(listOf("Members", "Dana Park", "$team · 0 points")))
    }

    @Test
    fun joinRefusesABlankNameAndFewerDaysThanTheChallengeAsks() {
        signUp("", "")
        holder.userRepository.setUser(holder.userRepository.getUser()!!.apply { isActiveMember = true })
        // Opened straight from its intent with 3 days a week, the count the later taps are checked
        // against.
        val join = open(JoinChallengeActivity::class.java, JoinChallengeActivity.getInstance(app, "7", "Spring Team Challenge", 3, 28))
        fun screen() = join.supportFragmentManager.findFragmentById(R.id.flFragmentLayout)!!.requireView()
        screen().findViewById<View>(R.id.button_next).performClick()
        StartApp.settle()
        screen().findViewById<EditText>(R.id.first_name).setText("Dana")
        screen().findViewById<View>(R.id.button_next).performClick()
        StartApp.settle()
        // With only a first name set, Next shows the name error as a custom toast whose text lives
        // in toast_txt.
        assertEquals(app.getString(R.string.challenge_join_name_error),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt).text.toString())
        screen().findViewById<EditText>(R.id.last_name).setText("Park")
        screen().findViewById<View>(R.id.button_next).performClick()
        StartApp.settle()
        join.findViewById<View>(R.id.skip_button).performClick()
        StartApp.settle()
        // performClick runs the listener even on a disabled view, so a real DOWN/UP pair at (1,
        // 1), inside the button's bounds, is dispatched instead.
        fun tapNext() = screen().findViewById<View>(R.id.button_next).run {
            // a finger's tap, which a disabled Next ignores
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
            StartApp.settle()
        }
        tapNext() // no day
        screen().findViewById<View>(R.id.edit_weekly_monday).performClick()
        screen().findViewById<View>(R.id.edit_weekly_friday).performClick()
        tapNext() // 2 of the 3 days a week
        // Still on the weekday screen: neither tap moved the flow on.
        assertTrue(join.supportFragmentManager.findFragmentById(R.id.flFragmentLayout) is WeekDaysScreenFragment)
        assertEquals(null, state.teamOf(email, "7"))
        screen().findViewById<View>(R.id.edit_weekly_sunday).performClick()
        tapNext()
        // Stored in tap order: Monday 1, Friday 5, then Sunday 0.
        assertEquals(listOf(1, 5, 0), state.goalDays(email)) // Sunday is 0
        assertTrue(state.teamOf(email, "7") != null)
    }

    @Test
    fun unpaidUserIsSentToMembershipPrompt() {
        // Default sign-up with no isActiveMember flag set, so the member counts as unpaid.
        signUp()
        val screen = detail()
        assertTrue(StartApp.visibleTexts(screen).contains("Join the challenge"))
        screen.findViewById<View>(R.id.cta_action_button).performClick()
        // Fails unless the membership prompt was among the activities started.
        started(MembershipRequiredDialogActivity::class.java)
        assertEquals(null, state.teamOf(email, "7"))
    }

    @Test
    fun pointsDialogCountsUpThePointsOfTheFreemiumWorkoutAndLeadsToTheSummary() {
        signUp()
        // The member must be on a team and synced before the points dialog can name the team and
        // read its score.
        val team = joinAndSync()

        // As PlayerNewActivity.doGoSummary: the points the challenge gives for the class, then the summary.
        val points = holder.activeGroupManager.getWorkoutChallengePoints("cls-120")
        // The points the synced challenge data gives for class "cls-120".
        assertEquals(25, points)
        val dialog = open(ChallengePointsDialogActivity::class.java,
                ChallengePointsDialogActivity.newInstance(app, points, "cls-120", Intent(app, SummaryV2Activity::class.java)))
        assertTrue(StartApp.visibleTexts(dialog).contains("25 points for $team!"))
        // The counter steps from the team's score by one point each 160 ms, with the point sound.
        val counter = dialog.findViewById<View>(R.id.pointCounter)
        // Joins the four digit views into one string, e.g. "0032".
        fun shown() = intArrayOf(R.id.chat_1, R.id.chat_2, R.id.chat_3, R.id.chat_4).joinToString("") { counter.findViewById<TextView>(it).text }
        val score = holder.activeGroupManager.groupChallengeData!!.currentScore ?: 0
        // Zero-padded to four digits, e.g. a score of 7 shows as "0007".
        assertEquals("%04d".format(score), shown())
        // Gives every data source a 150 ms clip that is ready at once, so the shadow player can
        // prepare and play the point sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(150, 0) } // as a device decodes point.mp3
        // Advances the main looper by 160 ms × 25 = 4000 ms, one step per point, so the counter
        // ends at score + 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160L * points))
        assertEquals("%04d".format(score + points), shown())
        dialog.findViewById<View>(R.id.dialog_action).performClick()
        // The summary intent passed to newInstance is started when the dialog's action is clicked.
        started(SummaryV2Activity::class.java)
    }

    @Test
    fun teamFeedMembersSheetAndQuittingRemovesTheMember() {
        signUp()
        joinAndSync()
        // The post goes into the synced team's bucket, so it must appear in that team's feed.
        val bucket = holder.activeGroupManager.groupChallengeData!!.groupChallengeBucketId.toString()
        await(holder.apiService.postActivity(mapOf("body" to "Go team!", "bucketId" to bucket)))
        val screen = detail()
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("Go team!"))
        // Menu entry 1 opens the "members" sheet.
        assertTrue(sheet(screen, 1, "members").contains("User 0"))

        // Menu entry 2 asks for confirmation; the positive button leaves the challenge.
        shadowOf(screen).clickMenuItem(2)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.settle()
        assertEquals(null, state.teamOf(email, "7"))
        // After leaving, the backend has no team for the member and the details screen closes
        // itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pendingStartModalShowsOnce() {
        signUp()
        val team = joinAndSync()

        open(HomeActivity::class.java, Intent(app, HomeActivity::class.java))
        // Opening Home after joining starts the pending start modal once.
        val modal = open(ChallengeStartDialogActivity::class.java, started(ChallengeStartDialogActivity::class.java))
        assertTrue(StartApp.visibleTexts(modal).contains("You're on $team!"))

        // Marked shown: the next start brings the group announcement instead.
        open(HomeActivity::class.java, Intent(app, HomeActivity::class.java))
        // Drains the whole queue until it is empty, so every activity the second Home start opened
        // is checked, not only the first.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertFalse(next.any { it.component!!.className == ChallengeStartDialogActivity::class.java.name })
        val announcement = open(GroupAnnouncementDialogActivity::class.java,
                next.single { it.component!!.className == GroupAnnouncementDialogActivity::class.java.name })
        assertTrue(StartApp.visibleTexts(announcement).contains("Halfway there!"))
    }

    companion object {
        /**
         * Lives in the companion, so the counter keeps counting across the per-test instances and
         * every test gets a different email.
         */
        private var count = 0
        /**
         * One backend for the whole class, started and stopped by StartApp's own methods.
         */
        @org.junit.BeforeClass @JvmStatic fun startBackend() = StartApp.startBackend()
        @org.junit.AfterClass @JvmStatic fun stopBackend() = StartApp.stopBackend()
    }
}
