package com.weltevia.android.features

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import com.weltevia.android.R
import com.weltevia.android.StartApp
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.challenges.dialogs.ChallengePointsDialogActivity
import com.weltevia.android.features.common.data.models.WorkoutClass
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout
import com.weltevia.android.features.healthcoach.dailyplan.HcDailyStreakDialogActivity
import com.weltevia.android.features.home.HomeActivity
import com.weltevia.android.features.library.ActionModalLibraryActivity
import com.weltevia.android.features.library.SavedListActivity
import com.weltevia.android.features.onboarding.SplashActivity
import com.weltevia.android.features.player.MusicService
import com.weltevia.android.features.player.PlayerNewActivity
import com.weltevia.android.features.summary.SummaryV2Activity
import com.weltevia.android.features.summary.SummaryViewModel
import com.weltevia.android.features.workoutDetail.ClassDetailActivity
import com.weltevia.android.features.workoutDetail.ClassDetailViewModel
import com.weltevia.android.util.Utils
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Start gate, player and music service, summary, downloads, saved lists, schedule, profile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp", shadows = [LinkedMediaSession::class, LinkedMediaController::class, LinkedTransportControls::class])
class PlayerJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val email = "ana@example.com"
    private val state get() = StartApp.backend.state()
    private lateinit var holder: ClassDetailActivity
    private var music: ServiceController<MusicService>? = null
    private var startId = 0

    /** A fresh process: no service running, no click remembered; then sign in as the seed member through the app's SessionManager. */
    @Before
    fun signIn() {
        LinkedMediaSession.sessions.clear()
        MusicService.MUSIC_SERVICE_RUNNING = false
        ParentActivity.isOffline = false
        ParentActivity.isInOfflineMode = false
        ReflectionHelpers.setStaticField(ClassDetailViewModel::class.java, "mLastClickTime", 0L)
        holder = StartApp.signIn(email)
        StartApp.follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        bindMusicService()
    }

    /**
     * What the system binds the player's media browser to: the music service's browser binder, looked up when the
     * binding is made, so the service may be created (by its first start) after the binding was asked for.
     */
    private fun bindMusicService() {
        val binder = object : android.os.Binder() {
            override fun queryLocalInterface(descriptor: String) =
                    music?.get()?.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))?.queryLocalInterface(descriptor)
        }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), binder)
    }

    /** Hands each service start the app made to the music service, as the system does, creating it at the first. */
    private fun deliverServices(): Boolean {
        var any = false
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return any
            if (intent.component?.className != MusicService::class.java.name) continue
            if (music == null) music = Robolectric.buildService(MusicService::class.java, intent).create()
            music!!.withIntent(intent).startCommand(0, ++startId)
            any = true
        }
    }

    /** Runs the main looper task by task, delivering service starts in between, until quiet for [quietMs] (background work included). */
    private fun run(quietMs: Long = 500) {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0L
        while (quiet < quietMs) {
            val delivered = deliverServices()
            if (!looper.isIdle) {
                looper.runOneTask()
                quiet = 0
            } else if (delivered) {
                quiet = 0
            } else {
                Thread.sleep(20)
                quiet += 20
            }
        }
    }

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        run(200)
    }

    /** The next started activity of this class, skipping others. */
    private fun <T : Activity> started(cls: Class<T>): Intent? {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return null
            if (next.component?.className == cls.name) return next
        }
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        run()
        idle(50) // a frame, so lists lay out their rows
        return screen
    }

    private fun classDetail(id: String): ClassDetailActivity {
        val screen = open(ClassDetailActivity::class.java, Intent(app, ClassDetailActivity::class.java).putExtra("class_id", id))
        idle(1000) // past the detail screen's double-click guard
        return screen
    }

    private fun click(screen: Activity, id: Int) {
        screen.findViewById<View>(id).performClick()
        run()
    }

    /** Taps Start on the class's detail screen and opens the player it starts, or returns null. */
    private fun startClass(id: String): PlayerNewActivity? {
        click(classDetail(id), R.id.start_workout)
        val playerIntent = started(PlayerNewActivity::class.java) ?: return null
        return open(PlayerNewActivity::class.java, playerIntent)
    }

    /** Taps play/pause and returns the position (ms) the screen showed at the tap. */
    private fun tapPlayPause(player: PlayerNewActivity): Long {
        player.findViewById<View>(R.id.player_play_pause).performClick()
        val at = player.currentPosition
        run(300)
        return at
    }

    /** The screens the class's end opens, in order, up to the summary; each dialog's action is tapped. */
    private fun endScreens(): List<Activity> {
        val chain = listOf(ChallengePointsDialogActivity::class.java, HcDailyStreakDialogActivity::class.java, SummaryV2Activity::class.java)
        val screens = ArrayList<Activity>()
        while (screens.lastOrNull() !is SummaryV2Activity) {
            val next = generateSequence { shadowOf(app).nextStartedActivity }.first { i -> chain.any { it.name == i.component?.className } }
            val screen = open(chain.single { it.name == next.component!!.className }, next)
            screens.add(screen)
            if (screen !is SummaryV2Activity) click(screen, R.id.dialog_action)
        }
        return screens
    }

    /**
     * Lets the playing class run [ms] to its end (the stand-in's audio lasts as long as the class), with a tick of the
     * player's progress timer (1 s, real time) a second before it, as while playing.
     */
    private fun playToEnd(ms: Long) {
        idle(ms - 1000)
        Thread.sleep(1100)
        run()
        idle(1000)
    }

    /** Plays the class to its end ([ms]) and opens the summary it leads to. */
    private fun playToSummary(id: String, ms: Long): SummaryV2Activity {
        assertNotNull(startClass(id))
        playToEnd(ms)
        return endScreens().last() as SummaryV2Activity
    }

    private fun dialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog is AlertDialog) dialog.getButton(which).performClick()
        else (dialog as android.app.AlertDialog).getButton(which).performClick()
        run()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun freemiumClassPlaysPausesResumesAndEndsInSummary() {
        state.setFeatureFlag("freemium", true)
        StartApp.follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val player = startClass("cls-120")!!
        idle(400)
        val paused = tapPlayPause(player)
        assertTrue("position advanced: $paused", paused in 300..600)
        idle(300)
        assertEquals("paused position holds", paused, tapPlayPause(player)) // resumes
        playToEnd(600_000) // the class's 10 min
        val summary = endScreens().last() as SummaryV2Activity
        val texts = StartApp.visibleTexts(summary)
        assertTrue(texts.toString(), texts.containsAll(listOf("10m 00s", "40"))) // listened time, all 40 calories
        assertEquals(SummaryViewModel.SummaryStatus.COMPLETED, ViewModelProvider(summary).get(SummaryViewModel::class.java).contentType.value)
    }

    @Test
    fun challengeMemberSeesPointsThenStreakBeforeSummary() {
        StartApp.signIn("chloe@example.com") // on a team of the running challenge (seed)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(150, 0) } // the points sound, as a device decodes it
        state.setFeatureFlag("freemium", true)
        StartApp.follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertNotNull(startClass("cls-120"))
        playToEnd(600_000)
        assertEquals(listOf(ChallengePointsDialogActivity::class.java, HcDailyStreakDialogActivity::class.java, SummaryV2Activity::class.java),
                endScreens().map { it.javaClass })
    }

    @Test
    fun paidOnlyClassSendsUnpaidUserToPaywall() {
        click(classDetail("cls-101"), R.id.start_workout)
        val next = shadowOf(app).nextStartedActivity
        assertNotNull(next)
        assertTrue(next.component!!.className, next.component!!.className.matches(Regex(".*(Subscribe|TimerScreen|Carousel|WebMarket)Activity")))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun ratingReachesStandIn() {
        state.setFeatureFlag("freemium", true)
        StartApp.follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val summary = playToSummary("cls-120", 600_000)
        val bar = summary.findViewById<MaterialRatingBar>(R.id.summary_rating)
        bar.rating = 4f
        bar.onRatingChangeListener?.onRatingChanged(bar, bar.rating)
        run()
        click(summary, R.id.button_done)
        val reported = state.finishedBy(email)
        assertEquals(reported.toString(), 4, reported.last().get("rating").asInt)
        assertEquals("cls-120", reported.last().get("classId").asString)
    }

    /** Downloads the class from its detail screen as a paid member; returns the screen and the class as stored offline. */
    /** The music and voice files a download stored. */
    private fun offlineFiles(stored: WorkoutClass) = listOf(stored.offlineMusicUrl!!, stored.offlineVoiceUrl!!).map { File(Utils.getOfflineFolder(app) + it) }

    private fun download(id: String): Pair<ClassDetailActivity, WorkoutClass> {
        val user = holder.userRepository.getUser()!!
        user.isActiveMember = true // test code only: a paid member may download
        holder.userRepository.setUser(user)
        val detail = classDetail(id)
        click(detail, R.id.action_offline_layout)
        run(1500)
        return detail to holder.offlineRepository.getAllOfflineCls().single { it.id == id }
    }

    @Test
    fun downloadedFileDecryptsToTheServedBytes() {
        val stored = download("cls-103").second
        val files = offlineFiles(stored)
        assertEquals(files.sumOf { it.length() }, stored.offlineSize) // both files count
        val copy = holder.offlineRepository.createTemp(stored.offlineMusicUrl!!).blockingFirst()
        val served = URL(StartApp.backend.baseUrl() + "media/audio/cls-103-offline_mp3-music.wav").readBytes()
        assertArrayEquals(served, File(URI(copy)).readBytes())
        // A download lost from storage is reported, not waited on.
        files[1].delete()
        holder.offlineRepository.createTemp(stored.offlineVoiceUrl!!).test().awaitDone(5, TimeUnit.SECONDS).assertError(IOException::class.java)
    }

    @Test
    fun removedDownloadLeavesNoFile() {
        val stored = download("cls-103").second
        val files = offlineFiles(stored)
        assertTrue(files.all { it.exists() })
        click(classDetail("cls-103"), R.id.action_offline_layout) // the class comes fresh from the API
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptyList<File>(), files.filter { it.exists() })
    }

    @Test
    fun downloadedClassPlaysWithStandInDown() {
        val detail = download("cls-102").first
        StartApp.backend.stop()
        try {
            idle(1000)
            click(detail, R.id.start_workout)
            val screen = Robolectric.buildActivity(PlayerNewActivity::class.java, started(PlayerNewActivity::class.java)!!).setup()
            run()
            // The player started the service and bound to it in one step; the harness delivers the start only after
            // the binding, so the player is left and reopened to connect to the now playing session.
            screen.pause().stop().start().resume()
            run()
            val player = screen.get()
            assertTrue(player.intent.getBooleanExtra("offline", false))
            idle(400)
            val at = tapPlayPause(player)
            assertTrue("offline position advanced: $at", at in 300..600)
        } finally {
            StartApp.startBackend()
        }
    }

    @Test
    fun savedListIsCreatedGetsAndLosesClassAndIsDeleted() {
        val detail = classDetail("cls-104")
        click(detail, R.id.action_bookmark_layout)
        var modal = open(ActionModalLibraryActivity::class.java, started(ActionModalLibraryActivity::class.java)!!)
        click(modal, R.id.modal_new_list)
        val dialog = ShadowDialog.getLatestDialog()
        (findInstance(dialog.window!!.decorView) as EditText).setText("Leg day")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("cls-104"), state.listClasses(email, "Leg day"))

        shadowOf(detail).receiveResult(Intent(detail, ActionModalLibraryActivity::class.java), shadowOf(modal).resultCode, shadowOf(modal).resultIntent)
        idle(1000)
        click(detail, R.id.action_bookmark_layout)
        modal = open(ActionModalLibraryActivity::class.java, started(ActionModalLibraryActivity::class.java)!!)
        findText(modal.findViewById(R.id.modal_lists), "Leg day")!!.performClick()
        run()
        assertEquals(emptyList<String>(), state.listClasses(email, "Leg day"))

        val list = open(SavedListActivity::class.java, Intent(app, SavedListActivity::class.java)
                .putExtra(SavedListActivity.EXTRA_LIST_ID, state.listId(email, "Leg day")))
        shadowOf(list).clickMenuItem(2) // delete
        click(list, R.id.library_list_delete)
        assertNull(state.listClasses(email, "Leg day"))
    }

    private fun findInstance(view: View): View? = when {
        view is EditText -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findInstance(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun classIsScheduledAndUnscheduled() {
        click(classDetail("cls-105"), R.id.action_schedule_layout)
        val modal = open(ActionModalLibraryActivity::class.java, started(ActionModalLibraryActivity::class.java)!!)
        click(modal, R.id.modal_schedule_save)
        assertNotNull(state.scheduleOf(email, "cls-105"))

        click(classDetail("cls-105"), R.id.action_schedule_layout)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertNull(state.scheduleOf(email, "cls-105"))
    }

    @Test
    fun profileShowsStatsAndHistoryFromFinishedClasses() {
        // A member no other test reports finished classes for (the stand-in lives for the whole class).
        holder.sessionManager.login("ben@example.com", "member-pass").subscribe({}, { throw it })
        run()
        val finished = OfflineCompletedWorkout(System.currentTimeMillis(), 1200000L, clsId = "cls-107", playedOffline = false)
        var sent = false
        holder.classRepository.classTakenBatch(app, listOf(finished), false).subscribe({ sent = true }, { throw it })
        run()
        assertTrue(sent)
        val home = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra(HomeActivity.PAGE, HomeActivity.PAGE_PROFILE))
        val texts = StartApp.visibleTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Workouts: 1", "Minutes: 20", "Calories: 90", "Morning Flow")))
    }

    companion object {
        @org.junit.BeforeClass @JvmStatic fun start() { org.robolectric.shadows.ShadowLog.stream = System.out; StartApp.startBackend() }
        @org.junit.AfterClass @JvmStatic fun stop() = StartApp.stopBackend()
    }
}
