/*
 * Tests the health-coach features end to end against the backend StartApp runs. Before each test,
 * a new "coachN" member signs up through the injected services of an activity that is never
 * started. Tests either answer the questionnaire on screen, finding views by their visible text,
 * or post the answers straight through QuestionnaireV3Manager. Checks read the texts shown and the
 * backend's state for the member's email. find walks the tree depth first and the first shown
 * exact match wins; tap then climbs to the nearest view with a click listener, and row climbs to
 * the RecyclerView's row.
 */
package com.weltevia.android.features

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.StartApp.Companion.settle
import com.weltevia.android.WelteviaApplication
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStreakDialogActivity
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachDay
import com.weltevia.android.features.healthcoach.dailyplan.HealthCoachFragment
import com.weltevia.android.features.healthcoach.dailyplan.dailyfeed.HCDayFragment
import com.weltevia.android.features.healthcoach.editweeklyplan.EditQuestionnaireActivity
import com.weltevia.android.features.healthcoach.editweeklyplan.EditWeeklyPlanActivity
import com.weltevia.android.features.healthcoach.habits.HabitsActivity
import com.weltevia.android.features.healthcoach.logworkout.LogWorkoutActivity
import com.weltevia.android.features.healthcoach.weeklyplan.AgendaActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.onboarding.questionnaireV2.DataResponse
import com.weltevia.android.features.onboarding.questionnaireV2.QuestionnaireV2Activity
import com.weltevia.android.features.onboarding.questionnaireV2.questions.MultipleChocieQuestionFragment
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** Questionnaire, daily plan, weekly plan, habits, outside workouts and the streak, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3200dp") // tall enough that the lists lay out every row
class CoachJobsTest {

    /**
     * A getter, so it always gives the Application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var holder: ClassDetailActivity
    private lateinit var email: String
    /**
     * The date from which the weekday taps and answered() days are chosen.
     */
    private val today = LocalDate.now()

    /** Signs up a new member through the app's own SessionManager, as a new user would. */
    @Before
    fun signUp() {
        // Same order as in StartApp: providers first, then injection into an activity that is
        // never created.
        StartApp.providers()
        holder = Robolectric.buildActivity(ClassDetailActivity::class.java).get()
        (app as WelteviaApplication).appComponent.inject(holder)
        // members is in the companion, so each test instance gets a new address such as coach1,
        // coach2.
        email = "coach${++members}@example.com"
        var done = false
        holder.sessionManager.signUp("Nora", "Quinn", email, "member-pass").subscribe({ done = true }, { throw it })
        settle(300)
        // Fails if the sign-up did not complete within the 300 ms quiet wait.
        assertTrue(done)
    }

    /** Answers goal (Get stronger) and workout days through the app's QuestionnaireV3Manager, then signs in again. */
    private fun answered(vararg days: DayOfWeek) {
        // DayOfWeek numbers Monday 1 to Sunday 7; % 7 maps Sunday to 0, e.g. SUNDAY gives "day-0"
        // and WEDNESDAY gives "day-3".
        val ids = days.map { "day-${it.value % 7}" }
        // Queues the goal answer and the workout-days answer; associateWith maps each id to its
        // number, e.g. "day-3" to "3".
        holder.questionnaireV3Manager.submitQueue(mutableListOf(
                DataResponse(listOf("goal-1"), mapOf("goal-1" to "1"), "", "goal", "q-goal", "multipleChoice"),
                DataResponse(ids, ids.associateWith { it.removePrefix("day-") }, "", "workoutDays", "q-days", "multipleChoice")))
        settle(300)
        // A fresh login is the check that both answers reached the backend.
        assertTrue(hasGoalConfig())
    }

    /** Signs in again; the stand-in's answer says whether the member has a goal config. */
    private fun hasGoalConfig(): Boolean {
        var config: Boolean? = null
        // Reads hasGoalConfig from the login result; a null there counts as false.
        holder.sessionManager.login(email, "member-pass").subscribe({ config = it.hasGoalConfig == true }, { throw it })
        settle(300)
        return config!!
    }

    /**
     * The full US-English name, e.g. "Tuesday", the exact text the day options show.
     */
    private fun name(day: DayOfWeek) = day.getDisplayName(TextStyle.FULL, Locale.US)

    private fun started(cls: Class<out Activity>): Intent {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (next.component?.className == cls.name) return next
        }
    }

    /**
     * Defaults to a plain intent for the class, for screens opened directly rather than from one
     * the app started.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
            Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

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

    /**
     * Depth first: the first shown TextView whose text equals [text] wins.
     */
    private fun find(root: View, text: String): View {
        if (root.isShown && root is TextView && root.text.toString() == text) return root
        // runCatching swallows a child's AssertionError so the search goes on to the next child;
        // the return inside it leaves find itself, because runCatching is inline.
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return find(root.getChildAt(i), text) }
        throw AssertionError("\"$text\" is not shown")
    }

    /** Clicks the nearest clickable view around the text [text]. */
    private fun tap(activity: Activity, text: String) {
        var v = find(activity.window.decorView, text)
        // Climbs from the text to the first ancestor with a click listener. Reaching the window
        // root without one ends in a ClassCastException, because the decor view's parent is not a
        // View.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        settle(100)
    }

    /** The list row showing [text]. */
    private fun row(activity: Activity, text: String): View {
        var v = find(activity.window.decorView, text)
        // Climbs until the parent is the RecyclerView, so the returned view is the whole row and
        // its cta buttons can be found inside it.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun next(q: Activity) {
        q.findViewById<View>(R.id.button_next).performClick()
        settle()
    }

    private fun today(home: HomeActivity): View {
        // The coach tab's fragment must sit in home_container, or the cast throws.
        val coach = home.supportFragmentManager.findFragmentById(R.id.home_container) as HealthCoachFragment
        // One HCDayFragment per day; the one whose CALENDAR_HC_DAY argument is today is chosen,
        // and first() throws if none is.
        return coach.childFragmentManager.fragments.filterIsInstance<HCDayFragment>()
                .first { it.arguments!!.getParcelable<HealthCoachDay>("CALENDAR_HC_DAY")!!.isToday }.requireView()
    }

    private fun todayTexts(home: HomeActivity) = texts(today(home)).also { println("Today: $it") }

    @Test
    fun questionnaireAnswersBuildTheDailyPlan() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // A member with no answers is sent from the coach tab to the questionnaire.
        home.get().goCoach()
        settle()
        val q = launch(QuestionnaireV2Activity::class.java, started(QuestionnaireV2Activity::class.java))
        tap(q, "Get stronger")
        next(q)
        // Today and two days later, so the plan has 2 workout days and today is one of them.
        tap(q, name(today.dayOfWeek))
        tap(q, name(today.plusDays(2).dayOfWeek))
        next(q)
        next(q) // minutes: the range's default, 30
        next(q) // height
        // a birthday picked, then Back from the next question, shows that date still
        q.findViewById<View>(R.id.selected_value).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(1985, 5, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        settle()
        next(q)
        q.findViewById<View>(R.id.back_button).performClick()
        settle()
        assertEquals("June 15, 1985", q.findViewById<TextView>(R.id.selected_value).text.toString())
        next(q) // birthday
        q.findViewById<View>(R.id.button_skip).performClick() // profile photo
        settle()
        // Advances the main looper by 3 s of virtual time so the done screen's countdown ends and
        // the questionnaire closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the done screen's countdown
        assertTrue(q.isFinishing)
        // Pausing and resuming Home makes the coach tab load the new plan.
        home.pause().resume()
        settle()
        val plan = todayTexts(home.get())
        // Goal, the two days chosen and the default 30 minutes.
        assertTrue(plan.toString(), "Get stronger · 2 workout days a week · 30 min" in plan)
        assertTrue(plan.toString(), plan.any { it.startsWith("Get stronger: ") })
        // a pull to refresh that fails stops its spinner
        val swipe = today(home.get()).findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // Set by hand, as a pull does, so the failed reload below must be what turns it off.
        swipe.isRefreshing = true
        StartApp.backendDown { home.pause().resume(); settle() }
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun workoutDaysOutsideTheRangeAreRefused() {
        val q = launch(QuestionnaireV2Activity::class.java)
        tap(q, "Get stronger")
        next(q)
        val days = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
        // Six taps, but only the first five stay selected.
        days.forEach { tap(q, it) }
        val options = (q.supportFragmentManager.findFragmentByTag("q-days") as MultipleChocieQuestionFragment).getData()
        assertEquals(days.take(5), options.filter { it.selected }.map { it.answer.text }) // at most 5
        // Tuesday to Friday are tapped again and unselected, which leaves Monday only: 1 day,
        // below the minimum of 2.
        days.subList(1, 5).forEach { tap(q, it) }
        assertFalse(q.findViewById<View>(R.id.button_next).isEnabled) // at least 2
    }

    @Test
    fun answersGivenOfflineAreSentLater() {
        val q = launch(QuestionnaireV2Activity::class.java)
        // While offline, the answers are kept in the cache instead of being sent.
        ParentActivity.isOffline = true
        tap(q, "Get stronger")
        next(q)
        tap(q, "Monday")
        tap(q, "Friday")
        next(q)
        ParentActivity.isOffline = false
        // Nothing reached the backend while offline.
        assertFalse(hasGoalConfig())
        holder.questionnaireV3Manager.sendCachedData()
        settle()
        assertTrue(hasGoalConfig()) // both the goal and the days arrived
    }

    @Test
    fun habitIsAddedAndRemoved() {
        val habits = launch(HabitsActivity::class.java)
        // cta_1 on the "Drink water" row adds the habit; the backend then stores habit id 201.
        row(habits, "Drink water").findViewById<View>(R.id.cta_1).performClick()
        settle()
        assertEquals(listOf(201), StartApp.backend.state().habitIds(email))
        val shown = texts(habits.window.decorView)
        // The added habit is listed between the "Your habits" header and the "Get stronger"
        // section.
        assertTrue(shown.toString(), shown.indexOf("Drink water") in shown.indexOf("Your habits")..shown.indexOf("Get stronger"))
        // cta_2 on the same row removes it again, leaving no habit ids.
        row(habits, "Drink water").findViewById<View>(R.id.cta_2).performClick()
        settle()
        assertEquals(emptyList<Int>(), StartApp.backend.state().habitIds(email))
    }

    @Test
    fun outsideWorkoutShowsInTheDayAndMovesTheStreak() {
        // Today is made a workout day, so today's plan has room for the logged workout.
        answered(today.dayOfWeek, today.plusDays(3).dayOfWeek)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.get().goCoach()
        settle()
        home.get().findViewById<View>(R.id.hc_add).performClick()
        val log = launch(LogWorkoutActivity::class.java, started(LogWorkoutActivity::class.java))
        tap(log, "Running")
        // A duration of 0 minutes is refused with duration_error shown.
        log.findViewById<EditText>(R.id.duration_value).setText("0")
        log.findViewById<View>(R.id.log_add_to_plan_btn).performClick()
        assertEquals(View.VISIBLE, log.findViewById<View>(R.id.duration_error).visibility) // under a minute is refused
        log.findViewById<EditText>(R.id.duration_value).setText("30")
        log.findViewById<View>(R.id.log_add_to_plan_btn).performClick()
        settle()
        assertTrue(log.isFinishing)
        home.pause().resume()
        settle()
        // Today's feed shows the logged workout in upper case with its 30 minutes.
        assertTrue("RUNNING · 30 MIN" in todayTexts(home.get()))
        val streak = launch(HcDailyStreakDialogActivity::class.java, started(HcDailyStreakDialogActivity::class.java))
        // The first logged day starts the streak at 1.
        assertEquals("1", streak.findViewById<TextView>(R.id.dialog_nr).text.toString())
    }

    @Test
    fun editedWeeklyDaysChangeThePlan() {
        answered(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY)
        val agenda = Robolectric.buildActivity(AgendaActivity::class.java).setup()
        settle()
        // Tuesday was not chosen, so the agenda must not show it yet.
        assertFalse("Tuesday" in texts(agenda.get().window.decorView))
        agenda.get().findViewById<View>(R.id.agenda_edit_cta).performClick()
        val editing = Robolectric.buildActivity(EditWeeklyPlanActivity::class.java, started(EditWeeklyPlanActivity::class.java)).setup()
        settle()
        editing.pause().resume() // the user leaves the screen and comes back
        settle()
        val edit = editing.get()
        edit.findViewById<View>(R.id.edit_weekly_tuesday).performClick()
        // Counts toasts so far, so the save can be checked for exactly one more.
        val toasts = ShadowToast.shownToastCount()
        edit.findViewById<View>(R.id.edit_weekly_save_changes).performClick()
        settle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount()) // one success message
        // Monday 1, Tuesday 2 and Wednesday 3, sorted because the stored order is not checked.
        assertEquals(listOf(1, 2, 3), StartApp.backend.state().goalDays(email).sorted())
        agenda.pause().resume()
        settle()
        val week = texts(agenda.get().window.decorView)
        assertTrue(week.toString(), week.containsAll(listOf("Monday", "Tuesday", "Wednesday")))
        // A plan that can't load says so.
        StartApp.backendDown { agenda.pause().resume(); settle() }
        assertEquals(app.getString(R.string.error_connecting_to_weltevia),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_txt).text.toString())
    }

    @Test
    fun answerEditedFromTheQuestionListIsShown() {
        answered(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY)
        val list = Robolectric.buildActivity(EditQuestionnaireActivity::class.java).setup()
        settle()
        assertTrue("Get stronger" in texts(list.get().window.decorView))
        // Tapping a question in the list opens the questionnaire for that question alone.
        tap(list.get(), "What is your main goal?")
        val one = launch(QuestionnaireV2Activity::class.java, started(QuestionnaireV2Activity::class.java))
        tap(one, "Build endurance")
        next(one)
        // Saving the user at the end races the answer's request for the secret (setUser deletes, then inserts); a
        // refused answer stays cached and goes out on the next start, as here.
        holder.questionnaireV3Manager.sendCachedData()
        settle()
        list.pause().resume()
        settle()
        assertTrue("Build endurance" in texts(list.get().window.decorView))
    }

    companion object {
        /**
         * Shared across test instances, so every sign-up gets a new email.
         */
        private var members = 0

        @org.junit.BeforeClass @JvmStatic fun start() = StartApp.startBackend()
        @org.junit.AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
